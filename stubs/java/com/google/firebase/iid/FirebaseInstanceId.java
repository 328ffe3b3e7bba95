// Stand-in for Firebase Cloud Messaging's FirebaseInstanceId (the push service can't be reached here): issues this
// install's push token once, keeps it in the app's preferences and hands back the same one on later calls and starts.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Never null here, unlike Firebase before a token is ready.
     */
    public synchronized String getToken() {
        SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("com.google.android.gms.appid", 0);
        String token = prefs.getString("token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
