// Stand-in for play-services-measurement internal service client (zzjm) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzcf;

public abstract class zzjm {
    public abstract void d(zzac property);

    public abstract void zzt(zzcf callback);
}
