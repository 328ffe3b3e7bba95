/*
 * Runs one of two deferred callbacks, chosen by the kind its constructor sets: kind 0 sends a
 * connection result with code 4 to zae on the coordinator's g, and kind 1 calls the cancel
 * listener held in e.
 */
package app.callbacks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.tasks.OnCanceledCompletionListener;
import com.google.android.gms.tasks.OnCanceledListener;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((zact) this.target).g.zae(new ConnectionResult(4));
                break;
            default:
                OnCanceledCompletionListener cancelCompletion = (OnCanceledCompletionListener) this.target;
                // The listener is read and called while holding the lock on d; if no listener is
                // registered in e, nothing happens.
                synchronized (cancelCompletion.d) {
                    OnCanceledListener listener = cancelCompletion.e;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
                break;
        }
    }

    public CallbackRunnable(zact coordinator) {
        this.kind = 0;
        this.target = coordinator;
    }

    public CallbackRunnable(OnCanceledCompletionListener cancelCompletion) {
        this.kind = 1;
        this.target = cancelCompletion;
    }
}
