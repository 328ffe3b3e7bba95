// Stand-in for play-services-measurement internal protobuf WireFormat.JavaType (zzne) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public enum zzne {
    INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE
}
