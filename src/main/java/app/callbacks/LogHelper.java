/*
 * Passes a message to zza on the zzd() output of the component's zzay().
 */
package app.callbacks;

import com.google.android.gms.measurement.internal.zzfy;

public final class LogHelper {
    public static void logMeasurementMessage(zzfy component, String message) {
        component.zzay().zzd().zza(message);
    }
}
