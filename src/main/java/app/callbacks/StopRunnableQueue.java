/*
 * Collects runnables and runs every one of them when the lifecycle fragment stops, and registers
 * itself with that fragment under a fixed tag at construction.
 */
package app.callbacks;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StopRunnableQueue extends LifecycleCallback {

    public List<Runnable> pendingRunnables;

    public StopRunnableQueue(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        this.pendingRunnables = new ArrayList<>();
        lifecycleFragment.addCallback("LifecycleObserverOnStop", this);
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleCallback
    public final void onStop() {
        List<Runnable> list;
        // A new empty list is swapped in under the lock and the old one is run outside it, so the
        // lock is not held while runnables execute. Runnables added after the swap go to the new
        // list and wait for the next stop.
        synchronized (this) {
            list = this.pendingRunnables;
            this.pendingRunnables = new ArrayList<>();
        }
        Iterator<? extends Runnable> it = list.iterator();
        while (it.hasNext()) {
            it.next().run();
        }
    }
}
