// Stand-in for play-services-measurement internal script value (zzap) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public interface zzap {
    /** The undefined value. */
    zzap zzf = new zzap() {
        @Override public Double zzh() { return Double.NaN; }

        @Override public String zzi() { return "undefined"; }
    };

    Double zzh();

    String zzi();
}
