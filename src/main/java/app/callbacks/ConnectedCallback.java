/*
 * Connection callback that waits until the client held in clientRef connects, then starts a
 * Common.zaa.zaa call on it. It attaches a StatusResultCallback with disconnectAfter set to true,
 * so the call's Status goes to pendingResult and the client is disconnected afterwards. Suspension
 * is ignored.
 */
package app.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.service.Common;

import java.util.concurrent.atomic.AtomicReference;

public final class ConnectedCallback implements GoogleApiClient.ConnectionCallbacks {
    public final zabe api;
    public final AtomicReference clientRef;
    public final StatusPendingResult pendingResult;

    public ConnectedCallback(zabe api, AtomicReference clientRef, StatusPendingResult pendingResult) {
        this.api = api;
        this.clientRef = clientRef;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // clientRef must hold a client by the time onConnected runs; checkNotNull throws
        // otherwise, and no call is started.
        GoogleApiClient gac = Preconditions.checkNotNull((GoogleApiClient) clientRef.get());
        Common.zaa.zaa(gac).setResultCallback(new StatusResultCallback(
                api,
                pendingResult,
                true,
                gac
        ));
    }

    @Override
    public final void onConnectionSuspended(int reason) {
    }
}
