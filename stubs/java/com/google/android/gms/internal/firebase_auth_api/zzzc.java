// Stand-in for firebase-auth internal number parsing (zzzc) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzzc {
    /** The number in the text; empty or missing text gives 0. */
    public static long zza(String text) {
        if (text == null || text.isEmpty()) {
            return 0L;
        }
        return Long.parseLong(text);
    }
}
