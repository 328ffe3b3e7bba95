/*
 * Runnable that acts on a stored ResolutionRequest for owner, a zap, and does nothing unless
 * owner.d is true. It tries these in order: the result's own resolution, then an error resolution
 * intent from owner.g, then a dialog for code 18. If none applies, it clears owner.e and hands the
 * result to owner.c.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.zap;
import com.google.android.gms.common.internal.Preconditions;

public final class ResolutionRunnable implements Runnable {
    public final zap owner;
    public final ResolutionRequest result;

    public ResolutionRunnable(zap owner, ResolutionRequest result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        if (!owner.d) {
            return;
        }

        ConnectionResult connectionResult = result.result;
        if (connectionResult.hasResolution()) {
            Intent intent = GoogleApiActivity.zaa(
                    owner.getActivity(),
                    Preconditions.checkNotNull(connectionResult.getResolution()),
                    result.clientId,
                    false
            );
            // Request code 1 marks the result's own resolution; the owner.g.zag path below uses 2.
            owner.c.startActivityForResult(intent, 1);
        } else {
            if (owner.g.getErrorResolutionIntent(owner.getActivity(), connectionResult.getErrorCode(), null) != null) {
                owner.g.zag(owner.getActivity(), owner.c, connectionResult.getErrorCode(), 2, owner);
            } else {
                if (connectionResult.getErrorCode() == 18) {
                    Dialog dialog = owner.g.zab(owner.getActivity(), owner);
                    // The DialogDismisser passed to zac closes this dialog once its zaa fires.
                    owner.g.zac(owner.getActivity().getApplicationContext(), new DialogDismisser(this, dialog));
                } else {
                    owner.e.set(null);
                    owner.c(connectionResult, result.clientId);
                }
            }
        }
    }
}
