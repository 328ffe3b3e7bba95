/*
 * Connection-failure listener that logs the failed ConnectionResult and then hands it to
 * resolver.zah together with the stored clientId.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zak;

public final class AutoManageFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    public final zak resolver;
    public final int clientId;
    public final GoogleApiClient client;
    public final GoogleApiClient.OnConnectionFailedListener delegate;

    public AutoManageFailureListener(
            zak resolver,
            int clientId,
            GoogleApiClient client,
            GoogleApiClient.OnConnectionFailedListener delegate
    ) {
        this.resolver = resolver;
        this.clientId = clientId;
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // String.valueOf keeps a null result from throwing here; it is logged as the text null.
        String msg = String.valueOf(connectionResult);
        Log.d("AutoManageHelper", "beginFailureResolution for ".concat(msg));
        // clientId is passed on unchanged beside the result, so the resolver receives both the
        // failure and the number this listener was built with.
        resolver.zah(connectionResult, clientId);
    }
}
