// Stand-in for Play services GoogleApiAvailability (not served here); only the members the app's library files call.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.api.internal.zabw;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    /** No Play services app here, so no error can be resolved by an intent. */
    public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingId) {
        return null;
    }

    public boolean zag(Activity activity, LifecycleFragment fragment, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        // Shows no dialog and returns false; Play services shows an error dialog for resolvable
        // codes.
        return false;
    }

    /** The "updating" dialog shown for error 18 (service updating). */
    public Dialog zab(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new AlertDialog.Builder(activity).setMessage("Updating Google Play services").create();
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /** Calls the callback when a package is replaced (the update finished). */
    public zabw zac(Context context, final zabw callback) {
        context.registerReceiver(new android.content.BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent intent) {
                callback.zaa();
                c.unregisterReceiver(this);
            }
        }, new IntentFilter(Intent.ACTION_PACKAGE_ADDED));
        return callback;
    }
}
