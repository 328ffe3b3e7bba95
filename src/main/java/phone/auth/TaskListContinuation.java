/*
 * Serves one of two roles, chosen by the constructor. Built with a Collection of tasks, then
 * ignores its argument and gathers each task's getResult into a new ArrayList, in iteration order.
 * Built with a zzwc, it sends zzxi failures to zzh as a StatusMapper Status and success to zzk.
 * Calling a method of the other role throws ClassCastException.
 */
package phone.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwc;
import com.google.android.gms.internal.firebase_auth_api.zzxi;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;

public final class TaskListContinuation implements zzxi, Continuation {
    public final Object value;

    public TaskListContinuation(Collection collection) {
        this.value = collection;
    }

    public TaskListContinuation(zzwc callback) {
        this.value = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object then(Task task) {
        ArrayList list = new ArrayList();
        for (Task task2 : (Collection<Task>) this.value) {
            list.add(task2.getResult());
        }
        return list;
    }

    @Override
    public void zza(String error) {
        Status status = StatusMapper.toStatus(error);
        ((zzwc) value).zzh(status);
    }

    @Override
    public void zzb(Object response) {
        ((zzwc) value).zzk();
    }
}
