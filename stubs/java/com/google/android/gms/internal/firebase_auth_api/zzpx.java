// Stand-in for firebase-auth internal Tink Bytes (zzpx) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Arrays;

public final class zzpx {
    private final byte[] data;

    private zzpx(byte[] data) { this.data = data; }

    public static zzpx zzb(byte[] data) { return new zzpx(Arrays.copyOf(data, data.length)); }

    public byte[] zzc() { return Arrays.copyOf(data, data.length); }

    @Override public boolean equals(Object o) { return o instanceof zzpx && Arrays.equals(((zzpx) o).data, data); }

    @Override public int hashCode() { return Arrays.hashCode(data); }
}
