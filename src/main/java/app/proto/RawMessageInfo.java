/*
 * Message metadata built from a zzll instance, an encoded info string and an object array. The
 * constructor decodes a flags integer from the start of the string. zzb reports whether bit 0x2 of
 * flags is set, and zzc returns 1 when bit 0x1 is set and 2 otherwise.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzll;

public final class RawMessageInfo implements MessageInfo {
  public final zzll message;
  public final int flags;
  public final String info;
  public final Object[] objects;

  @Override public final zzll zza() {
    return this.message;
  }

  @Override public final boolean zzb() {
    return (this.flags & 0x2) == 0x2;
  }

  @Override public final int zzc() {
    return ((this.flags & 0x1) == 1) ? 1 : 2;
  }

  public RawMessageInfo(final zzll message, String s, final Object[] objects) {
    this.message        = message;
    this.info           = s;
    this.objects        = objects;
    // A char below 0xD800 ends the decoding. For example, a first char of 0x41 gives flags 0x41
    // directly, while a first char of 0xE001 followed by 0x0005 gives 0x0001 | (5 << 13) = 0xA001.
    int n   = s.charAt(0);
    if (n < '\ud800') {
      this.flags        = n;
      return;
    } else   {
      // the flags continue over the following chars, 13 bits each
      int n2            = n & 0x1FFF;
      int n3            = 13;
      int index         = 1;
      int n4;
      while (true) {
        n4              = s.charAt(index++);
        if (n4 < '\ud800') {
          break;
        }
        n2              |= (n4 & '\u1fff') << n3;
        n3              += 13;
      }
      this.flags        = n2 | (n4 << n3);
      return;
    }
  }
}
