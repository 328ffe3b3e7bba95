// Stand-in for Play services api.internal zaaa (compound client), under its obfuscated name (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;

public abstract class a_2 {
    public Lock m;
    public Bundle i;
    public ConnectionResult j;
    public ConnectionResult k;
    public boolean l;
    public zabe b;
    public zabi d;
    public zabi e;

    /** Combines the two halves' results. */
    public abstract void zap();

    public static void f(a_2 manager) {
        manager.zap();
    }
}
