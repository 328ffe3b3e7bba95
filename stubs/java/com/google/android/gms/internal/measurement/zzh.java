// Stand-in for play-services-measurement internal script helpers (zzh) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    /** Throws unless the call has at least the given number of arguments. */
    public static void zzi(String name, int min, List<zzap> args) {
        if (args.size() < min) {
            throw new IllegalArgumentException(String.format("%s requires at least %s parameters", name, min));
        }
    }

    /** The number as an int (NaN and infinities give 0). */
    public static int zzb(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value) || value == 0.0d) {
            return 0;
        }
        return (int) value;
    }
}
