/*
 * Pairs a non-null ConnectionResult with the clientId it belongs to; a null result fails at
 * construction through checkNotNull.
 */
package app.callbacks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class ResolutionRequest {
    public final ConnectionResult result;
    public final int clientId;

    public ResolutionRequest(ConnectionResult result, int clientId) {
        Preconditions.checkNotNull(result);
        this.result = result;
        this.clientId = clientId;
    }
}
