// Stand-in for firebase-auth internal API response callback (zzxi) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzxi {
    void zza(String error);

    void zzb(Object response);
}
