/*
 * Removes its pending result from the tracker's collection a once that result completes. The
 * status is ignored, so success and failure both remove it, and each result gets its own remover
 * instance.
 */
package app.callbacks;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.zaad;

public final class PendingResultRemover implements PendingResult.StatusListener {
    public final zaad owner;
    public final BasePendingResult result;

    public PendingResultRemover(zaad tracker, BasePendingResult basePendingResult) {
        this.owner = tracker;
        this.result = basePendingResult;
    }

    @Override // com.google.android.gms.common.api.PendingResult.StatusListener
    public final void onComplete(Status status) {
        this.owner.a.remove(this.result);
    }
}
