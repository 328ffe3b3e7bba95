// Stand-in for Play services auth-base GoogleAuthUtil internals (zzl) (not served here); only the members the app's library files call.
package com.google.android.gms.auth;

import android.os.Bundle;

import com.google.android.gms.common.logging.Logger;

import java.io.IOException;

public final class zzl {
    public static final Logger b = new Logger("GoogleAuthUtil", "Auth");

    /** Throws when the service answered nothing. */
    public static Object d(Bundle result) throws IOException {
        if (result == null) {
            b.w("Service call returned null.");
            throw new IOException("Service unavailable.");
        }
        return result;
    }
}
