// Stand-in for Play services api.internal zabi (connection state machine) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.os.Handler;

import java.util.Map;

public abstract class zabi {
    public Handler e;
    public zabe n;
    public Map g;
    public zabz o;

    public abstract void onConnectionSuspended(int cause);
}
