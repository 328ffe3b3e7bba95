// Stand-in for play-services-measurement internal protobuf FieldDescriptorLite (zzju) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public interface zzju {
    int zza();

    zznd zzb();

    boolean zzc();
}
