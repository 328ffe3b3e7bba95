// Stand-in for play-services-measurement internal event handler binder (zzci) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzci {
    void zze(String name, String origin, Bundle params, long timestamp) throws RemoteException;
}
