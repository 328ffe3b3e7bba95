// Stand-in for Play services GoogleApiActivity (not served here); only the members the app's library files call.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class GoogleApiActivity extends Activity {
    public static Intent zaa(Context context, PendingIntent pendingIntent, int failingClientId, boolean notify) {
        Intent intent = new Intent(context, GoogleApiActivity.class);
        intent.putExtra("pending_intent", pendingIntent);
        intent.putExtra("failing_client_id", failingClientId);
        intent.putExtra("notify_manager", notify);
        return intent;
    }
}
