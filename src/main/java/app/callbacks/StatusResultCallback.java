/*
 * ResultCallback that handles each Status in a fixed order. It calls zac on the Storage for api.f,
 * then reconnects api when the status succeeded and api is connected. It then completes
 * pendingResult with the status, and disconnects client when disconnectAfter is set.
 */
package app.callbacks;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zabe;

public final class StatusResultCallback implements ResultCallback {
    public final zabe api;
    public final StatusPendingResult pendingResult;
    public final boolean disconnectAfter;
    public final GoogleApiClient client;

    public StatusResultCallback(
            zabe api,
            StatusPendingResult pendingResult,
            boolean disconnectAfter,
            GoogleApiClient client
    ) {
        this.api = api;
        this.pendingResult = pendingResult;
        this.disconnectAfter = disconnectAfter;
        this.client = client;
    }

    @Override
    public final void onResult(Result result) {
        // The cast assumes every result delivered here is a Status.
        Status status = (Status) result;
        Storage storage = Storage.getInstance(api.f);
        storage.zac();
        // Reconnect so the cleared state takes effect
        if (status.isSuccess() && api.isConnected()) {
            api.disconnect();
            api.connect();
        }
        // pendingResult gets the status whether or not it succeeded, after any reconnect and
        // before the optional disconnect.
        pendingResult.setResult(status);
        if (disconnectAfter) {
            client.disconnect();
        }
    }
}
