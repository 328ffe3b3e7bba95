// Stand-in for Tink KeyManagerImpl (firebase-auth copy) (not served here); only the members the app's library files call.
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzgu;

public class KeyManagerBase {
    public final zzgu keyManager;
    public final Class primitiveClass;

    public KeyManagerBase(zzgu keyManager, Class primitiveClass) {
        this.keyManager = keyManager;
        this.primitiveClass = primitiveClass;
    }
}
