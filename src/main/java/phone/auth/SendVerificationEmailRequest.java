/*
 * Wraps a token and ActionCodeSettings in a zzre as an AuthRequest built with base value 6,
 * reporting the fixed name "sendEmailVerification". zzc installs a zzxc tied to the task source
 * before submitting the zzre through zzwd.zzp with the base class's responseCallback. Any response
 * completes the request with null.
 */
package phone.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzre;
import com.google.android.gms.internal.firebase_auth_api.zzwd;
import com.google.android.gms.internal.firebase_auth_api.zzxc;
import com.google.android.gms.tasks.TaskCompletionSource;

@VisibleForTesting
public final class SendVerificationEmailRequest extends AuthRequest {
    public final zzre request;

    public SendVerificationEmailRequest(String str, ActionCodeSettings settings) {
        super(6);
        // A null or empty token throws before the zzre is built.
        Preconditions.checkNotEmpty(str, "token cannot be null or empty");
        this.request = new zzre(str, settings);
    }

    @Override
    public final String zza() {
        return "sendEmailVerification";
    }

    @Override
    public final void onResponse() {
        complete(null);
    }

    @Override
    public final void zzc(TaskCompletionSource taskCompletionSource, zzwd api) {
        this.taskCallback = new zzxc(this, taskCompletionSource);
        api.zzp(this.request, this.responseCallback);
    }
}
