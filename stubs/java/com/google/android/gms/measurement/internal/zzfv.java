// Stand-in for play-services-measurement internal worker (zzfv) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public abstract class zzfv {
    /** Checks that the caller is on the worker thread. */
    public abstract void zzg();

    /** Runs the task on the worker thread. */
    public abstract void zzp(Runnable task);
}
