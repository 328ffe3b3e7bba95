// Stand-in for play-services-measurement internal script log sink (zzr) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzr {
    void zza(int level, String message, List<String> args, boolean logOnly, boolean logDebug);
}
