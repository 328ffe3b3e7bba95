// Stand-in for firebase-auth internal protobuf Internal.ProtobufList (zzacm) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public interface zzacm extends List {
    void zzb();

    zzacm zzd(int capacity);
}
