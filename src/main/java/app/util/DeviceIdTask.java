package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.UUID;

import tw.com.ixrerio.MainActivity;

/**
 * Gives the device its id once: a random UUID kept in "UserDeviceId"."MdbsUUID", which the message and push-token
 * requests send as device_id.
 */
public class DeviceIdTask extends AsyncTask<String, Void, String> {
    public final MainActivity activity;

    public DeviceIdTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        SharedPreferences prefs = activity.getSharedPreferences("UserDeviceId", Context.MODE_PRIVATE);
        // An empty stored value counts as no id. So the id is made and stored on the first run
        // only, and later runs return the same one.
        String id = prefs.getString("MdbsUUID", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, which is acceptable on this background thread.
            prefs.edit().putString("MdbsUUID", id).commit();
        }
        return id;
    }
}
