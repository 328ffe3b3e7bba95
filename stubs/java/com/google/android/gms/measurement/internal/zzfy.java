// Stand-in for play-services-measurement internal measurement component (zzfy) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public abstract class zzfy {
    public abstract zzeo zzay();

    public abstract boolean zzJ();

    public abstract zzlh zzv();

    public abstract zzjm zzt();

    public abstract zzhx zzq();
}
