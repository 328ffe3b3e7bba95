// Stand-in for play-services-measurement internal scheduler (zzkz) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.util.Clock;

import java.util.List;

public abstract class zzkz {
    public List x;
    public List y;
    public final zzjx i = new zzjx();
    public measurement.MeasurementStore c;
    public zzeu b;
    public long z;
    public long o;
    public boolean t;

    public abstract void a();

    public abstract void b();

    public abstract zzq u(String appId);

    public abstract void j(zzac property, zzq metadata);

    public abstract void m(zzac property, zzq metadata);

    public abstract void E(zzq metadata);

    public abstract zzfv zzaz();

    public abstract Clock zzav();

    public abstract zzeo zzay();

    public abstract void y();

    public abstract boolean A();

    public abstract void p();

    public abstract void w();

    /** Throws unless the part was set up. */
    public static void D(Object part) {
        if (part == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }
}
