// Stand-in for firebase-auth internal protobuf Internal (zzacn) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import java.nio.charset.Charset;

public final class zzacn {
    public static final Charset a = Charset.forName("UTF-8");

    public static int zzc(long n) { return (int) (n ^ (n >>> 32)); }
}
