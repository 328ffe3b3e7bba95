/*
 * Holds a BasePendingResult; when the garbage collector finalizes this holder, it passes the
 * result's h to BasePendingResult.zal before the superclass finalize runs.
 */
package app.callbacks;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultReleaser {
    public final BasePendingResult pendingResult;

    public PendingResultReleaser(BasePendingResult pending) {
        pendingResult = pending;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.zal(pendingResult.h);
        super.finalize();
    }
}
