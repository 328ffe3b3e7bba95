// Stand-in for play-services-measurement internal script number value (zzah) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public final class zzah implements zzap {
    private final Double value;

    public zzah(Double value) { this.value = value; }

    @Override public Double zzh() { return value; }

    @Override public String zzi() { return value.toString(); }

    @Override public boolean equals(Object o) { return o instanceof zzah && ((zzah) o).value.equals(value); }

    @Override public int hashCode() { return value.hashCode(); }
}
