// Stand-in for Play services api.internal zak (auto-manage helper) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public abstract class zak {
    public abstract void zah(ConnectionResult result, int clientId);
}
