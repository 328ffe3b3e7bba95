// Stand-in for play-services-measurement internal script string value (zzat) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public final class zzat implements zzap {
    private final String value;

    public zzat(String value) { this.value = value; }

    @Override public Double zzh() {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override public String zzi() { return value; }

    @Override public boolean equals(Object o) { return o instanceof zzat && ((zzat) o).value.equals(value); }

    @Override public int hashCode() { return value.hashCode(); }

    @Override public String toString() { return value; }
}
