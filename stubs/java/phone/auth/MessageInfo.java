// Stand-in for protobuf MessageInfo (firebase-auth copy) (not served here); only the members the app's library files call.
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzadm;

public interface MessageInfo {
    zzadm zza();

    boolean zzb();

    int zzc();
}
