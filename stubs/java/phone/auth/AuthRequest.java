// Stand-in for firebase-auth internal API request base (zzyf-like) (not served here); only the members the app's library files call.
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzwd;
import com.google.android.gms.internal.firebase_auth_api.zzxc;
import com.google.android.gms.internal.firebase_auth_api.zzxi;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class AuthRequest {
    public final int type;
    public zzxc taskCallback;
    /** The API's answer: a result runs onResponse, an error fails the task. */
    public final zzxi responseCallback = new zzxi() {
        @Override public void zza(String error) {
            taskCallback.source.trySetException(new com.google.android.gms.common.api.ApiException(StatusMapper.toStatus(error)));
        }

        @Override public void zzb(Object response) { onResponse(); }
    };

    public AuthRequest(int type) { this.type = type; }

    /** Operation name. */
    public abstract String zza();

    public abstract void onResponse();

    public abstract void zzc(TaskCompletionSource source, zzwd api);

    public final void complete(Object result) { taskCallback.source.trySetResult(result); }
}
