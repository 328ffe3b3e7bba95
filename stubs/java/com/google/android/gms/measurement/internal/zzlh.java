// Stand-in for play-services-measurement internal utils (zzlh) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public abstract class zzlh {
    /** Builds the event for the name and params, or throws IllegalArgumentException. */
    public abstract zzaw U(String appId, String name, Bundle params, String origin, long timestamp, boolean checkOrigin, boolean checkName);
}
