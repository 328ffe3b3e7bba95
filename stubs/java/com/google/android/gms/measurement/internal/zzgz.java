// Stand-in for play-services-measurement internal OnEventListener (zzgz) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzgz {
    void onEvent(String name, String origin, Bundle params, long timestamp);
}
