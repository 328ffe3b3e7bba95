/*
 * When the dialog closes, requests the collected permissions from the activity with request code
 * 1, which the activity's permission result callback receives.
 */
package app.base;

import android.content.DialogInterface;

import java.util.ArrayList;

import tw.com.ixrerio.MainActivity;

public class PermissionRequestOnDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final ArrayList permissions;

    public PermissionRequestOnDismissListener(MainActivity activity, ArrayList permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String[] permissionArray = new String[permissions.size()];
        // toArray fills the presized String array, so the cast holds while the list contains only
        // strings.
        permissionArray = (String[]) permissions.toArray(permissionArray);
        activity.requestPermissions(permissionArray, 1);
    }

}
