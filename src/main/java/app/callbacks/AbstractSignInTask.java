/*
 * Base for tasks that keep a zabf in lifecycle and do their work in execute.
 */
package app.callbacks;

import com.google.android.gms.common.api.internal.zabf;

public abstract class AbstractSignInTask {
    public final zabf lifecycle;

    public AbstractSignInTask(zabf lifecycle) {
        this.lifecycle = lifecycle;
    }

    public abstract void execute();
}
