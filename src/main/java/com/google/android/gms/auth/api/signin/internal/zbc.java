/*
 * Loader that starts sign-in on a set of GoogleApiClient objects and waits in the background for
 * them to report back. loadInBackground counts the clients whose maybeSignIn accepted this
 * listener. It then waits up to five seconds for that many onComplete releases of the semaphore
 * and returns null whether or not they all arrive.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class zbc
        extends AsyncTaskLoader implements SignInConnectionListener {
    public final Set q;
    public final Semaphore p = new Semaphore(0);
    public zbc(Context context, Set set) {
        super(context);
        this.q = set;
    }

    @Override
    public final Object loadInBackground() {
        Iterator clientIterator = q.iterator();
        int i = 0;
        while (clientIterator.hasNext()) {
            if (((GoogleApiClient) clientIterator.next()).maybeSignIn(this)) {
                i++;
            }
        }
        try {
            p.tryAcquire(i, 5, TimeUnit.SECONDS);
            return null;
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            Thread.currentThread().interrupt();
            return null;
        }
    }
    @Override
    protected final void onStartLoading() {
        // Draining first discards permits left from an earlier load, so only completions from this
        // run are counted.
        p.drainPermits();
        forceLoad();
    }

    @Override
    public final void onComplete() {
        p.release();
    }
}
