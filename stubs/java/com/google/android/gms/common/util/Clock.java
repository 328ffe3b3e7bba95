// Stand-in for Play services Clock (not served here); only the members the app's library files call.
package com.google.android.gms.common.util;

public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();
}
