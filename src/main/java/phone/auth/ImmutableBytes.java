package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzpl;

import java.util.Arrays;

public final class ImmutableBytes implements Comparable {
    /**
     * The bytes held by this object.
     */
    public final byte[] bytes;

    /**
     * Constructs a new {@link ImmutableBytes} object from a copy of the given array of bytes.
     */
    public ImmutableBytes(byte[] bytes) {
        // The caller's array is copied, so later changes to it do not affect this object.
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    /**
     * Compares this {@link ImmutableBytes} object to another instance: shorter arrays come first,
     * arrays of equal length are ordered by their first differing byte.
     */
    @Override
    public final int compareTo(Object other) {
        ImmutableBytes otherData = (ImmutableBytes) other;
        int p = bytes.length;
        int q = otherData.bytes.length;
        if (p != q) {
            // Lengths decide first: any shorter array sorts before any longer one.
            return p - q;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != otherData.bytes[i]) {
                // Bytes are compared signed, so 0x80 sorts before 0x00.
                return bytes[i] - otherData.bytes[i];
            }
        }
        return 0;
    };

    /**
     * Returns whether other is equal to this {@link ImmutableBytes} object.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ImmutableBytes)) {
            return false;
        }
        ImmutableBytes otherData = (ImmutableBytes) other;
        // Equality is by content, consistent with compareTo returning 0.
        return Arrays.equals(bytes, otherData.bytes);
    };

    /**
     * Returns the hash of the bytestring.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(bytes);
    };

    @Override
    public final String toString() {
        return zzpl.zza(this.bytes);
    }
}
