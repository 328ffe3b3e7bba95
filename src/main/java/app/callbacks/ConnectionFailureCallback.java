/*
 * Failure listener that completes pendingResult with a Status of code 8 rather than passing the
 * ConnectionResult on.
 */
package app.callbacks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;

public final class ConnectionFailureCallback implements GoogleApiClient.OnConnectionFailedListener {
    public final StatusPendingResult pendingResult;

    public ConnectionFailureCallback(StatusPendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // The incoming result's details are dropped, so every failure completes pendingResult with
        // the same status code.
        Status failureStatus = new Status(8);
        pendingResult.setResult(failureStatus);
    }
}
