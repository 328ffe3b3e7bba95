// Stand-in for Play services tasks zzf/zzp (continuation listener) (not served here); only the members the app's library files call.
package continuations;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.zzw;

public class ContinuationListener implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    /** A Continuation or a SuccessContinuation. */
    public final Object continuation;
    public final zzw resultTask;

    public ContinuationListener(Object continuation, zzw resultTask) {
        this.continuation = continuation;
        this.resultTask = resultTask;
    }

    @Override public void onSuccess(Object result) { resultTask.b(result); }

    @Override public void onFailure(Exception e) { resultTask.a(e); }

    @Override public void onCanceled() { resultTask.c(); }
}
