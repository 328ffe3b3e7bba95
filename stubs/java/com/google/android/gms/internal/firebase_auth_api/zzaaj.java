// Stand-in for firebase-auth internal phone sign-in response (zzaaj) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzaaj {
    String zzf();

    String zzd();

    String zze();

    String zzc();

    long zzb();

    Boolean zzg();
}
