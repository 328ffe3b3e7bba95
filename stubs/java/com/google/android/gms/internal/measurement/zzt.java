// Stand-in for play-services-measurement internal script logger holder (zzt) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public class zzt {
    public final zzr e;

    public zzt(zzr sink) { this.e = sink; }
}
