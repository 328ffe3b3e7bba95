// Stand-in for play-services-measurement internal log (zzeo) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzeo {
    private final zzem error = new zzem(Log.ERROR), verbose = new zzem(Log.VERBOSE), warn = new zzem(Log.WARN);

    public zzem zzd() { return error; }

    public zzem zzj() { return verbose; }

    public zzem zzk() { return warn; }
}
