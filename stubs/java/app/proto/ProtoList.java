// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) Internal.DoubleList (not served here); only the members the app's library files call.
package app.proto;

import com.google.android.gms.internal.measurement.zzkl;

public interface ProtoList extends zzkl {
}
