// Stand-in for play-services-measurement internal upload times (zzjx) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public class zzjx {
    public final zzez zzb = new zzez(), zzc = new zzez(), zzd = new zzez();
}
