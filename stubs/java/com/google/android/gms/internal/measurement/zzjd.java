// Stand-in for play-services-measurement internal protobuf ByteString (zzjd) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public final class zzjd {
    private final byte[] bytes;

    public zzjd(byte[] bytes) { this.bytes = bytes.clone(); }

    public byte zza(int index) { return bytes[index]; }

    public int zzd() { return bytes.length; }
}
