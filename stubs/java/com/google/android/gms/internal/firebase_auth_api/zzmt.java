// Stand-in for firebase-auth internal Tink KeyData.KeyMaterialType (zzmt) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public enum zzmt {
    UNKNOWN_KEYMATERIAL, SYMMETRIC, ASYMMETRIC_PRIVATE, ASYMMETRIC_PUBLIC, REMOTE
}
