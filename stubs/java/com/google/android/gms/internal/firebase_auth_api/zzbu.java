// Stand-in for firebase-auth internal Tink key handle (zzbu) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzbu {
    /** Whether monitoring is on. */
    boolean zzf();
}
