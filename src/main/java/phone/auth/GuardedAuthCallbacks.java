/*
 * Wraps an AuthCallbacks delegate and forwards each event to it unchanged. Before forwarding a
 * timeout, a verification or a failure, it calls zzxr.a with requiredValue; onCodeSent alone skips
 * that call. If zzxr.a throws, the event never reaches the delegate.
 */
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzxr;

public final class GuardedAuthCallbacks extends AuthCallbacks {
    public final AuthCallbacks delegate;
    public final String requiredValue;

    public GuardedAuthCallbacks(AuthCallbacks delegate, String requiredValue) {
        this.delegate = delegate;
        this.requiredValue = requiredValue;
    }

    @Override
    public final void onCodeTimeout(String str) {
        zzxr.a(this.requiredValue);
        this.delegate.onCodeTimeout(str);
    }

    @Override
    public final void onCodeSent(String str, TokenData tokenData) {
        this.delegate.onCodeSent(str, tokenData);
    }

    @Override
    public final void onVerified(Credential credential) {
        zzxr.a(this.requiredValue);
        this.delegate.onVerified(credential);
    }

    @Override
    public final void onFailed(AuthError authError) {
        zzxr.a(this.requiredValue);
        this.delegate.onFailed(authError);
    }
}
