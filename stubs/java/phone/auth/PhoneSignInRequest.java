// Stand-in for firebase-auth phone sign-in request state (not served here); only the members the app's library files call.
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzuh;
import com.google.android.gms.internal.firebase_auth_api.zzwc;

public class PhoneSignInRequest {
    /** The result callback. */
    public zzwc callback;
    /** The auth handler. */
    public zzuh handler;

    public PhoneSignInRequest(zzwc callback, zzuh handler) {
        this.callback = callback;
        this.handler = handler;
    }
}
