// Stand-in for firebase-auth internal protobuf InvalidProtocolBufferException (zzacp) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;

public class zzacp extends IOException {
    public zzacp(String message) { super(message); }
}
