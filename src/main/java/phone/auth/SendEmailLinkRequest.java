/*
 * Wraps an email, ActionCodeSettings and str2 in a zzrg as an AuthRequest built with base value 4.
 * zza reports the caller-supplied operation name. zzc first installs a zzxc tied to the task
 * source, then submits the zzrg through zzwd.zzq with the base class's responseCallback, and any
 * response completes the request with null.
 */
package phone.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzrg;
import com.google.android.gms.internal.firebase_auth_api.zzwd;
import com.google.android.gms.internal.firebase_auth_api.zzxc;
import com.google.android.gms.tasks.TaskCompletionSource;

@VisibleForTesting
public final class SendEmailLinkRequest extends AuthRequest {
    public final zzrg request;
    public final String operationName;

    public SendEmailLinkRequest(String str, ActionCodeSettings settings, String str2, String str3) {
        super(4);
        // A null or empty email throws here, before the zzrg is built.
        Preconditions.checkNotEmpty(str, "email cannot be null or empty");
        this.request = new zzrg(str, settings, str2);
        this.operationName = str3;
    }

    @Override
    public final String zza() {
        return this.operationName;
    }

    @Override
    public final void onResponse() {
        complete(null);
    }

    @Override
    public final void zzc(TaskCompletionSource taskCompletionSource, zzwd api) {
        this.taskCallback = new zzxc(this, taskCompletionSource);
        api.zzq(this.request, this.responseCallback);
    }
}
