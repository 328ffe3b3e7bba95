// Stand-in for play-services-measurement internal protobuf WireFormat.FieldType (zznd) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public enum zznd {
    DOUBLE(zzne.DOUBLE), FLOAT(zzne.FLOAT), INT64(zzne.LONG), INT32(zzne.INT), BOOL(zzne.BOOLEAN),
    STRING(zzne.STRING), MESSAGE(zzne.MESSAGE), BYTES(zzne.BYTE_STRING), ENUM(zzne.ENUM);

    private final zzne javaType;

    zznd(zzne javaType) { this.javaType = javaType; }

    public zzne zza() { return javaType; }
}
