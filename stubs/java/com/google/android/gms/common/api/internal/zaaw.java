// Stand-in for Play services api.internal zaaw (connecting state) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.signin.zae;

import java.util.concurrent.locks.Lock;

public abstract class zaaw implements zabf {
    public zabi a;
    public Lock b;
    public Context c;
    public GoogleApiAvailabilityLight d;
    public zae k;
    public boolean l;
    public boolean n;
    public IAccountAccessor o;
    public boolean p;
    public boolean q;
    public ClientSettings r;

    /** Gives up the sign-in step. */
    public abstract void a();

    /** Fails the connection with the result. */
    public abstract void d(ConnectionResult result);

    /** Moves on once every client is connected. */
    public abstract void f();

    /** Whether the connecting step is the given one. */
    public abstract boolean g(int step);
}
