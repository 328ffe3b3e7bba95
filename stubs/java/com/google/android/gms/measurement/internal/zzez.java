// Stand-in for play-services-measurement internal stored long (zzez) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public class zzez {
    private long value;

    public long zza() { return value; }

    public void zzb(long value) { this.value = value; }
}
