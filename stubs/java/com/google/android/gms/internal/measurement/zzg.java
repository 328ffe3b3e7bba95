// Stand-in for play-services-measurement internal script scope (zzg) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public abstract class zzg {
    /** Evaluates a value in this scope. */
    public abstract zzap zzb(zzap value);

    /** A child scope. */
    public abstract zzg zza();

    /** Defines a name in this scope. */
    public abstract void zze(String name, zzap value);
}
