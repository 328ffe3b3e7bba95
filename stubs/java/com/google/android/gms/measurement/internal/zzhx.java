// Stand-in for play-services-measurement internal event interceptor owner (zzhx) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public abstract class zzhx {
    public abstract void zzT(zzgy interceptor);
}
