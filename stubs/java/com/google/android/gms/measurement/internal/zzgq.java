// Stand-in for play-services-measurement internal service binder (zzgq) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public class zzgq {
    public final zzkz a;

    public zzgq(zzkz scheduler) { this.a = scheduler; }
}
