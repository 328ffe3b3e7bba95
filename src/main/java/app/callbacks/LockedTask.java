/*
 * Runnable base that runs execute under manager.b's lock, and skips it if the thread was
 * interrupted. Any RuntimeException is posted to manager.a's handler e as message 2.
 */
package app.callbacks;

import android.os.Message;

import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabi;

public abstract class LockedTask implements Runnable {
    public final zaaw manager;

    public LockedTask(zaaw manager) {
        this.manager = manager;
    }

    public abstract void execute();

    @Override
    public final void run() {
        manager.b.lock();
        try {
            // Thread.interrupted also clears the interrupt flag, so the flag is used up by this
            // check.
            if (!Thread.interrupted()) {
                execute();
            }
        } catch (RuntimeException e) {
            // Hand the failure over to the handler
            zabi postHandler = manager.a;
            Message msg = postHandler.e.obtainMessage(2, e);
            postHandler.e.sendMessage(msg);
        } finally {
            manager.b.unlock();
        }
    }
}
