// Stand-in for play-services-measurement internal event (zzaw) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public final class zzaw {
    public final String name;

    public zzaw(String name) { this.name = name; }
}
