// Stand-in for firebase-auth internal protobuf MessageLite (zzadm) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzadm {
    /** toByteString */
    zzabe zzo();
}
