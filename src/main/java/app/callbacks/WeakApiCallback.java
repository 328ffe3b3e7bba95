/*
 * zabw callback that, when zaa fires, passes its zabe to the static zabe.c, but only if the weakly
 * held zabe has not been garbage collected.
 */
package app.callbacks;

import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabw;

import java.lang.ref.WeakReference;

public final class WeakApiCallback extends zabw {
    public final WeakReference<zabe> apiRef;

    public WeakApiCallback(zabe api) {
        apiRef = new WeakReference<>(api);
    }

    @Override
    public final void zaa() {
        zabe api = apiRef.get();
        if (api == null) {
            return;
        }
        zabe.c(api);
    }
}
