// Stand-in for firebase-auth internal Tink PrivateKeyTypeManager (zzgu) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public abstract class zzgu {
    /** Parses the serialized private key. */
    public abstract zzadm zzc(zzabe serialized) throws zzacp;

    /** Validates the private key. */
    public abstract void zze(zzadm key) throws GeneralSecurityException;

    /** The public key of the private key. */
    public abstract zzadm zzg(zzadm key) throws GeneralSecurityException;
}
