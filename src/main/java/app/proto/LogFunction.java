/*
 * Implements a "log" script function that turns its arguments into one call on logger.e.zza, made
 * with a numeric level, a message string and up to three extra strings, and then returns zzap.zzf.
 * Each argument is first evaluated through zzg.zzb and then read as a string with zzi, or with zzh
 * for the level argument.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.internal.measurement.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends zzai {

    /**
     * logOnly and logDebug are passed unchanged into every zza call.
     */
    public final zzt logger;
    public final boolean logOnly;
    public final boolean logDebug;

    @Override
    public final zzap zza(zzg zzg, List<zzap> list) {
        zzh.zzi("log", 1, list);
        // A single argument is the message itself, logged at level 3 with an empty extra list.
        if (list.size() == 1) {
            this.logger.e.zza(3, zzg.zzb(list.get(0)).zzi(), Collections.emptyList(), this.logOnly, this.logDebug);
        } else {
            int i;
            // With two or more arguments the first one picks the level, mapped from its zzh.zzb
            // result: 2 gives 4, 3 gives 1, 5 gives 5, 6 gives 2, and anything else, 4 included,
            // gives 3.
            int zzb = zzh.zzb(zzg.zzb(list.get(0)).zzh());
            switch (zzb) {
                case 2:
                    i = 4;
                    break;
                case 3:
                    i = 1;
                    break;
                case 4:
                default:
                    i = 3;
                    break;
                case 5:
                    i = 5;
                    break;
                case 6:
                    i = 2;
                    break;
            }
            String zzi = zzg.zzb(list.get(1)).zzi();
            List arrayList = null;
            ArrayList obj;
            if (list.size() == 2) {
                obj = null;
            } else {
                obj = new ArrayList();
                // Only indexes 2, 3 and 4 are read, so with seven arguments the last two are
                // dropped.
                for (int i3 = 2; i3 < Math.min(list.size(), 5); i3++) {
                    obj.add(zzg.zzb(list.get(i3)).zzi());
                }
            }
            zzr zzr = this.logger.e;
            // A missing extra list becomes an empty list, so zza never receives null.
            if (obj == null) {
                arrayList = Collections.emptyList();
            } else {
                arrayList = obj;
            }
            zzr.zza(i, zzi, arrayList, this.logOnly, this.logDebug);
        }
        return zzap.zzf;
    }

    public LogFunction(zzt logger, final boolean logOnly, final boolean logDebug) {
        super("log");
        this.logger = logger;
        this.logOnly = logOnly;
        this.logDebug = logDebug;
    }
}
