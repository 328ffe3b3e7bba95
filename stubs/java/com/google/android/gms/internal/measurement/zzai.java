// Stand-in for play-services-measurement internal script function base (zzai) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import java.util.List;

public abstract class zzai implements zzap {
    protected final String name;

    public zzai(String name) { this.name = name; }

    public abstract zzap zza(zzg scope, List<zzap> args);

    @Override public Double zzh() { return Double.NaN; }

    @Override public String zzi() { return name; }
}
