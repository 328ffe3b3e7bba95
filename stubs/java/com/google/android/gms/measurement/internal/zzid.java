// Stand-in for play-services-measurement internal event manager (zzid) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public abstract class zzid {
    public final zzfy a;

    protected zzid(zzfy component) { this.a = component; }

    public abstract void zzg();

    public abstract void zza();
}
