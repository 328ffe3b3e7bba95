/*
 * Runnable that calls the static a_2.f on manager while holding manager.m, and releases the lock
 * in finally even if f throws.
 */
package app.callbacks;

public final class ManagerUpdater implements Runnable {
    public final com.google.android.gms.common.api.internal.a_2 manager;

    public ManagerUpdater(com.google.android.gms.common.api.internal.a_2 manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.m.lock();
        try {
            com.google.android.gms.common.api.internal.a_2.f(manager);
        } finally {
            manager.m.unlock();
        }
    }
}
