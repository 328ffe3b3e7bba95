// Stand-in for play-services-measurement internal log level writer (zzem) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzem {
    private final int priority;

    public zzem(int priority) { this.priority = priority; }

    public void zza(String message) { Log.println(priority, "FA", message); }

    public void zzb(String message, Object arg) { Log.println(priority, "FA", message + ", " + arg); }

    public void zzc(String message, Object arg1, Object arg2) { Log.println(priority, "FA", message + ", " + arg1 + ", " + arg2); }
}
