// Stand-in for protobuf Internal.DoubleList (firebase-auth copy) (not served here); only the members the app's library files call.
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzacm;

public interface GrowableList extends zzacm {
}
