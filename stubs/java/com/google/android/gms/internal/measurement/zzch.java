// Stand-in for play-services-measurement internal event handler binder stub (zzch) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public abstract class zzch {
    public abstract void zze(String name, String origin, Bundle params, long timestamp);

    public abstract int zzd();
}
