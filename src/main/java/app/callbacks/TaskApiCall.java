/*
 * zac subclass that runs doExecute against a zabq and routes its failures into taskSource. A
 * Status is wrapped in an ApiException. Remote exceptions are first turned into a Status by zai.a.
 * Subclasses supply doExecute and zag.
 */
package app.callbacks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zac;
import com.google.android.gms.common.api.internal.zai;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall<T> extends zac {
    public final TaskCompletionSource<T> taskSource;

    public TaskApiCall(int apiKey, TaskCompletionSource<T> taskSource) {
        super(apiKey);
        this.taskSource = taskSource;
    }

    public abstract void doExecute(zabq<?> proxy) throws RemoteException;

    @Override
    public final void zad(Status status) {
        // trySetException returns false instead of throwing when the task has already finished, so
        // a later failure is ignored.
        taskSource.trySetException(new ApiException(status));
    }

    @Override
    public final void zae(Exception exception) {
        taskSource.trySetException(exception);
    }

    @Override
    public final void zaf(zabq<?> proxy) throws DeadObjectException {
        Status fromDead;
        try {
            doExecute(proxy);
            return;
        } catch (DeadObjectException e) {
            // Fail the task, then let the caller handle the dead connection
            fromDead = zai.a(e);
            zad(fromDead);
            throw e;
        } catch (RemoteException e) {
            // DeadObjectException extends RemoteException, so it must be caught first above. Other
            // remote failures fail the task but are not rethrown.
            fromDead = zai.a(e);
            zad(fromDead);
            return;
        } catch (RuntimeException e) {
            // Runtime failures go straight to the task, with no Status conversion.
            taskSource.trySetException(e);
        }
    }

    @Override
    public abstract void zag(zaad completionNotifier, boolean progressReporting);
}
