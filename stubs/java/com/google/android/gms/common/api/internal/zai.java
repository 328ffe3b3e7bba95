// Stand-in for Play services api.internal zai (status from RemoteException) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class zai {
    public static Status a(RemoteException e) {
        return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
