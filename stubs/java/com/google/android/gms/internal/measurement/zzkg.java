// Stand-in for play-services-measurement internal protobuf Internal.EnumLite (zzkg) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public interface zzkg {
}
