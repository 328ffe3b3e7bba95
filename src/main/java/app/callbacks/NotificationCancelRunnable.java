/*
 * A deferrable action which, when run, cancels availability error notifications for the client's c
 * through the client's d.
 */
package app.callbacks;

import com.google.android.gms.common.api.internal.zaaw;

public final class NotificationCancelRunnable implements Runnable {
    public final zaaw owner;

    public NotificationCancelRunnable(zaaw client) {
        this.owner = client;
    }

    @Override
    public final void run() {
        zaaw client = this.owner;
        client.d.cancelAvailabilityErrorNotifications(client.c);
    }
}
