/*
 * Registers a function named "getVersion" that ignores its zzg context and arguments and always
 * returns a zzah wrapping 0.0.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzah;
import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

import java.util.List;

public final class GetVersionFunction extends zzai {
    public GetVersionFunction() {
        super("getVersion");
    }

    @Override
    public final zzap zza(zzg zzg, List<zzap> list) {
        return new zzah(Double.valueOf(0.0d));
    }
}
