// Stand-in for firebase-auth internal in-flight phone numbers (zzxr) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class zzxr {
    public static final Set<String> inFlight = ConcurrentHashMap.newKeySet();

    /** Releases the in-flight marker of the value. */
    public static void a(String value) { inFlight.remove(value); }
}
