// Stand-in for play-services-measurement internal protobuf Internal.ProtobufList (zzkl) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzkl extends List {
    /** Freezes the list. */
    void zzb();

    /** A mutable copy with the given capacity. */
    zzkl zzd(int capacity);
}
