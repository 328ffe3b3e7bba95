/*
 * Connection listener for a zaaw. On connect it starts sign-in by passing a SignInResponseCallback
 * to manager.k.zad. On failure, under manager.b's lock, it either calls a and then f, or reports
 * the result through d.
 */
package app.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.internal.Preconditions;

public final class ManagerConnectionListener
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public final zaaw manager;

    public ManagerConnectionListener(zaaw manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(Bundle params) {
        // r must be non-null before sign-in starts, and k is checked the same way; checkNotNull
        // throws on either.
        Preconditions.checkNotNull(manager.r);
        Preconditions.checkNotNull(manager.k).zad(new SignInResponseCallback(manager));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        manager.b.lock();
        try {
            // Example: with l true and a result that has no resolution, a and then f run; if l is
            // false or a resolution exists, d receives the result.
            boolean lackingResolution = manager.l && !result.hasResolution();
            if (lackingResolution) {
                manager.a();
                manager.f();
            } else {
                manager.d(result);
            }
        } finally {
            manager.b.unlock();
        }
    }
}
