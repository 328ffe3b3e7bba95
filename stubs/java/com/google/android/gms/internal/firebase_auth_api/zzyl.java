// Stand-in for firebase-auth internal token response (zzyl) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzyl {
    /** Expires-in text. */
    String zzb();

    /** Refresh token. */
    String zzc();
}
