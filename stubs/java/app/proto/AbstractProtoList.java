// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) AbstractProtobufList (not served here); only the members the app's library files call.
package app.proto;

import com.google.android.gms.internal.measurement.zzkl;

import java.util.AbstractList;

public abstract class AbstractProtoList extends AbstractList implements zzkl {
    private boolean isMutable = true;

    /** Freezes the list: later changes throw. */
    @Override public final void zzb() { isMutable = false; }

    public final boolean isMutable() { return isMutable; }

    protected final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
