// Stand-in for play-services-measurement internal config (zzab) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public final class zzab {
    /** Whether the caller is on the worker already; set by the component. */
    public static volatile boolean onWorker;

    public static boolean zza() { return onWorker; }
}
