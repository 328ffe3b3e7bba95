// Stand-in for firebase-auth internal Tink monitoring keyset info (zzgi) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzgi {
    public static final Object zza = new Object();

    public static Object zza(zzbu key) { return key; }
}
