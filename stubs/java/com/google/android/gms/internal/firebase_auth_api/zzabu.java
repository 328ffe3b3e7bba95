// Stand-in for firebase-auth internal protobuf ExtensionRegistryLite (zzabu) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public class zzabu {
}
