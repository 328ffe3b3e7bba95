/*
 * zabw callback that runs when zaa fires: it calls e on the zap behind owner, then dismisses
 * dialog if it is still showing.
 */
package app.callbacks;

import android.app.Dialog;

import com.google.android.gms.common.api.internal.zabw;

public final class DialogDismisser extends zabw {
    public final ResolutionRunnable owner;
    public final Dialog dialog;

    public DialogDismisser(ResolutionRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void zaa() {
        owner.owner.e();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
