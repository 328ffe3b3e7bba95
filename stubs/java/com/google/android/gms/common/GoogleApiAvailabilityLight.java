// Stand-in for Play services GoogleApiAvailabilityLight (not served here); only the members the app's library files call.
package com.google.android.gms.common;

import android.app.NotificationManager;
import android.content.Context;

public class GoogleApiAvailabilityLight {
    public void cancelAvailabilityErrorNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(10436);
        }
    }
}
