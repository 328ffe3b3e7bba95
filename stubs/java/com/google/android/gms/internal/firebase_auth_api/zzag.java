// Stand-in for firebase-auth internal shaded Guava Strings (zzag) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzag {
    public static boolean zzd(String s) { return s == null || s.isEmpty(); }
}
