// Stand-in for play-services-measurement activity lifecycle callbacks owner (not served here); only the members the app's library files call.
package app.proto;

import com.google.android.gms.internal.measurement.zzee;

public class MeasurementLifecycleCallbacks {
    public final zzee measurement;

    public MeasurementLifecycleCallbacks(zzee measurement) { this.measurement = measurement; }
}
