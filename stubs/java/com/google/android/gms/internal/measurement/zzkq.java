// Stand-in for play-services-measurement internal protobuf LazyField (zzkq) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public class zzkq {
}
