// Stand-in for firebase-auth internal Tink KeyTypeManager (zzgb) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public abstract class zzgb {
    public abstract void zze(zzadm key) throws GeneralSecurityException;

    /** Type URL. */
    public abstract String zzd();

    /** Key material type. */
    public abstract zzmt zzb();
}
