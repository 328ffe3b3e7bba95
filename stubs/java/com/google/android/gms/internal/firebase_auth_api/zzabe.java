// Stand-in for firebase-auth internal protobuf ByteString (zzabe) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Arrays;

public final class zzabe {
    private final byte[] bytes;

    public zzabe(byte[] bytes) { this.bytes = Arrays.copyOf(bytes, bytes.length); }

    public byte[] zzp() { return Arrays.copyOf(bytes, bytes.length); }

    @Override public boolean equals(Object o) { return o instanceof zzabe && Arrays.equals(((zzabe) o).bytes, bytes); }

    @Override public int hashCode() { return Arrays.hashCode(bytes); }
}
