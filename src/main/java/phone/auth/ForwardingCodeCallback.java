/*
 * Relays SMS verification code events for one phone number to every callback waiting in that
 * number's request state held by PhoneAuthManager, then advances the request. On code sent it
 * stores the verification ID and then completes the request, hands on a code already held, or
 * starts the timeout; on failure it relays the status and drops the request.
 */
package phone.auth;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.internal.firebase_auth_api.zzwc;

public final class ForwardingCodeCallback extends zzwc {
    public final PhoneAuthManager registry;
    public final String phoneNumber;

    @Override  // com.google.android.gms.internal.firebase-auth-api.zzwc
    public final void zzb(String verificationId) {
        PhoneAuthManager.logger.d("onCodeSent");
        // A number with no tracked request is ignored and the event goes nowhere.
        SmsRequestState request = this.registry.requests.get(this.phoneNumber);
        if (request == null) {
            return;
        }
        for (zzwc callback : request.callbacks) {
            callback.zzb(verificationId);
        }
        request.codeSent = true;
        request.verificationId = verificationId;
        // A timeout of zero or less means no wait for auto-retrieval, so the request completes at
        // once.
        if (request.timeout <= 0L) {
            this.registry.completeRequest(this.phoneNumber);
        } else if (request.autoRetrieve) {
            // A code that is already at hand is handed on right away
            if (!zzag.zzd(request.smsCode)) {
                PhoneAuthManager.deliverSmsCode(this.registry, this.phoneNumber);
            }
        } else {
            this.registry.startTimeout(this.phoneNumber);
        }
    }

    @Override  // com.google.android.gms.internal.firebase-auth-api.zzwc
    public final void zzh(Status status) {
        PhoneAuthManager.logger.e("SMS verification code request failed: " + CommonStatusCodes.getStatusCodeString(status.getStatusCode()) + " " + status.getStatusMessage());
        SmsRequestState requestState = this.registry.requests.get(this.phoneNumber);
        if (requestState == null) { return; }
        for (zzwc callback : requestState.callbacks) {
            callback.zzh(status);
        }
        // After removal, later events for this number find no request and return early.
        this.registry.removeRequest(this.phoneNumber);
    }

    public ForwardingCodeCallback(PhoneAuthManager registry, zzwc delegate, String phoneNumber) {
        super(delegate);
        this.registry = registry;
        this.phoneNumber = phoneNumber;
    }
}
