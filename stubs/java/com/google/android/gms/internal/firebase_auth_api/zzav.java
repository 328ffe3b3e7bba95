// Stand-in for firebase-auth internal Tink key pair bytes (zzav) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzav {
    zzpx zza();

    zzpx zzb();
}
