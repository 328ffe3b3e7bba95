/*
 * Handler on a given Looper that acts on two message codes for a zabe. Code 1 calls f under
 * api.b's lock, but only when d returns true. Code 2 passes the zabe to the static zabe.c. Any
 * other code only logs a warning.
 */
package app.callbacks;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.internal.base.zaq;

public final class ApiHandler extends zaq {
    public final zabe api;

    public ApiHandler(zabe api, Looper looper) {
        super(looper);
        this.api = api;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                zabe api = this.api;
                api.b.lock();
                try {
                    if (api.d()) {
                        api.f();
                    }
                    return;
                } finally {
                    // The finally block releases the lock on every path, including when d or f
                    // throws.
                    api.b.unlock();
                }
            case 2:
                zabe.c(this.api);
                return;
            default:
                Log.w("GoogleApiClientImpl", new StringBuilder(31).append("Unknown message id: ").append(msg.what).toString());
                return;
        }
    }
}
