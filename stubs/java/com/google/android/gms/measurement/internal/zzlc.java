// Stand-in for play-services-measurement internal user property (zzlc) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public final class zzlc {
    public final String name;
    public final long timestamp;
    public final Object value;
    public final String origin;

    public zzlc(String name, long timestamp, Object value, String origin) {
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
        this.origin = origin;
    }

    public Object zza() { return value; }
}
