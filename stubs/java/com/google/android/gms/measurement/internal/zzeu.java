// Stand-in for play-services-measurement internal network state (zzeu) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public abstract class zzeu {
    /** Whether the network is connected. */
    public abstract boolean zza();
}
