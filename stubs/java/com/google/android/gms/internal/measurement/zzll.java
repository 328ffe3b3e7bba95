// Stand-in for play-services-measurement internal protobuf MessageLite (zzll) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public interface zzll {
}
