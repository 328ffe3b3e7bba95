/*
 * Holds a message's schema, layout string and object table, and decodes an int of flags from the
 * start of the layout. zzb reports whether flag bit 2 is set, and zzc returns 1 when bit 1 is set,
 * otherwise 2.
 */
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzadm;

public final class RawMessageInfo implements MessageInfo {
    public final zzadm schema;
    public final String layout;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(zzadm schema, String str, Object[] objects) {
        this.schema = schema;
        this.layout = str;
        this.objects = objects;
        // The flags sit in the leading chars of the layout; chars at or above 0xD800 carry 13 bits each.
        char firstChar = str.charAt(0);
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }
        // Example: a first char of 0xD801 gives low bits 1; a following char of 5, below 0xD800,
        // ends the loop with flags 1 | (5 << 13) = 40961.
        int i = firstChar & 8191;
        int i2 = 1;
        int i3 = 13;
        while (true) {
            int i4 = i2 + 1;
            char nextChar = str.charAt(i2);
            if (nextChar >= 55296) {
                i |= (nextChar & 8191) << i3;
                i3 += 13;
                i2 = i4;
            } else {
                this.flags = i | (nextChar << i3);
                return;
            }
        }
    }

    @Override
    public final zzadm zza() {
        return this.schema;
    }

    @Override
    public final boolean zzb() {
        return (this.flags & 2) == 2;
    }

    @Override
    public final int zzc() {
        return (this.flags & 1) == 1 ? 1 : 2;
    }
}
