// Stand-in for firebase-auth internal auth handler (zzuh) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public abstract class zzuh {
    public abstract void zza(zzza token, String provider, Boolean isNewUser, zzwc callback, zzxi responseCallback);

    public static void c(zzuh handler, zzza token, String provider, Boolean isNewUser, zzwc callback, zzxi responseCallback) {
        handler.zza(token, provider, isNewUser, callback, responseCallback);
    }
}
