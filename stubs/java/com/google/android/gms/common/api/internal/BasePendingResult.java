// Stand-in for Play services api.internal BasePendingResult (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    public R h;
    private ResultCallback<? super R> callback;

    /**
     * A second result is silently dropped here, where Play services throws; the callback runs on
     * the caller's thread instead of being posted.
     */
    public final void setResult(R result) {
        ResultCallback<? super R> target;
        synchronized (this) {
            if (h != null) {
                return;
            }
            h = result;
            target = callback;
        }
        if (target != null) {
            target.onResult(result);
        }
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> callback) {
        R result;
        synchronized (this) {
            this.callback = callback;
            result = h;
        }
        if (result != null) {
            callback.onResult(result);
        }
    }

    /** Releases a result that holds resources. */
    public static void zal(Result result) {
        if (result instanceof java.io.Closeable) {
            try {
                ((java.io.Closeable) result).close();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
