/*
 * Adapts zzxi callbacks onto a zzwc delegate. An error string becomes a Status through
 * StatusMapper and goes to zzh, while success calls zzm and ignores the result object.
 */
package phone.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwc;
import com.google.android.gms.internal.firebase_auth_api.zzxi;

public final class AuthResultCallback implements zzxi {
    public final zzwc delegate;

    public AuthResultCallback(zzwc delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zza(String error) {
        Status status = StatusMapper.toStatus(error);
        delegate.zzh(status);
    }

    @Override
    public final void zzb(Object result) {
        delegate.zzm();
    }
}
