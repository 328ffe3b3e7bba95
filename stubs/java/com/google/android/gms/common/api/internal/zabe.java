// Stand-in for Play services api.internal zabe (GoogleApiClient implementation) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;
import java.util.concurrent.locks.Lock;

public abstract class zabe extends GoogleApiClient {
    public Lock b;
    public Context f;
    public Set p;

    protected zabe(Context context) {
        super(context);
        this.f = context;
    }

    /** Whether the client is resuming. */
    public abstract boolean d();

    /** Connects again. */
    public abstract void f();

    /** Connection suspended. */
    public abstract void zac(int cause, boolean checkEvents);

    /** Handler message 2: a failure posted from a worker; resume under the lock. */
    public static void c(zabe api) {
        api.b.lock();
        try {
            api.f();
        } finally {
            api.b.unlock();
        }
    }
}
