// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) MessageInfo (not served here); only the members the app's library files call.
package app.proto;

import com.google.android.gms.internal.measurement.zzll;

public interface MessageInfo {
    /** Default instance. */
    zzll zza();

    /** Message-set wire format. */
    boolean zzb();

    /** Syntax: 1 proto2, 2 proto3. */
    int zzc();
}
