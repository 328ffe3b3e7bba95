// Stand-in for firebase-auth internal Tink PrivateKeyManager (zzbw) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface zzbw {
    zzmu zzf(zzabe serializedKey) throws GeneralSecurityException;
}
