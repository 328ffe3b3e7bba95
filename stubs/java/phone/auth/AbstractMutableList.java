// Stand-in for protobuf AbstractProtobufList (firebase-auth copy) (not served here); only the members the app's library files call.
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzacm;

import java.util.AbstractList;

public abstract class AbstractMutableList extends AbstractList implements zzacm {
    private boolean isMutable = true;

    @Override public final void zzb() { isMutable = false; }

    protected final void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
