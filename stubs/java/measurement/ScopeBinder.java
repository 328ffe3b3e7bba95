// Stand-in for play-services-measurement scope function (not served here); only the members the app's library files call.
package measurement;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

public interface ScopeBinder {
    zzg b(zzap value);
}
