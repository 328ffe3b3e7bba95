// Stand-in for play-services-measurement component (not served here); only the members the app's library files call.
package measurement;

import com.google.android.gms.measurement.internal.zzfv;

public abstract class MeasurementComponent {
    public abstract void zzaw();

    public abstract zzfv zzaz();
}
