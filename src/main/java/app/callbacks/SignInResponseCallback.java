/*
 * Receives a sign-in response and, if its zaaw is still reachable, posts a SignInResultTask as
 * message 1 to manager.a's handler e.
 */
package app.callbacks;

import android.os.Message;

import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabi;
import com.google.android.gms.signin.internal.zac;
import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

public final class SignInResponseCallback extends zac {
    /**
     * The weak reference keeps this callback from holding manager alive; once manager is
     * collected, responses are dropped.
     */
    public final WeakReference<zaaw> managerRef;

    public SignInResponseCallback(zaaw manager) {
        managerRef = new WeakReference<>(manager);
    }

    @Override
    public final void zab(zak signInResponse) {
        zaaw manager = managerRef.get();
        if (manager == null) {
            return;
        }
        zabi postHandler = manager.a;
        SignInResultTask task = new SignInResultTask(manager, manager, signInResponse);
        Message msg = postHandler.e.obtainMessage(1, task);
        postHandler.e.sendMessage(msg);
    }
}
