// Stand-in for play-services-measurement internal app metadata (zzq) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public final class zzq {
    public final String zza;

    public zzq(String appId) { this.zza = appId; }
}
