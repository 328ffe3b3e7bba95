// Stand-in for play-services-measurement internal EventInterceptor (zzgy) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzgy {
    void interceptEvent(String name, String origin, Bundle params, long timestamp);
}
