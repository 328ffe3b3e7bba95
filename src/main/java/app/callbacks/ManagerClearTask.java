/*
 * A sign-in task bound to the given state which, when executed, passes null to zab on the client's
 * a.o.
 */
package app.callbacks;

import com.google.android.gms.common.api.internal.zaaj;
import com.google.android.gms.common.api.internal.zabf;

public final class ManagerClearTask extends AbstractSignInTask {
    public final zaaj owner;

    public ManagerClearTask(zaaj client, zabf state) {
        super(state);
        this.owner = client;
    }

    @Override
    public final void execute() {
        this.owner.a.o.zab(null);
    }
}
