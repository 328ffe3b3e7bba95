// Stand-in for play-services-measurement scope function (obfuscated name) (not served here); only the members the decompiled library files call.
package g4;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

public interface h_2 {
    zzg b(zzap value);
}
