// Stand-in for play-services-measurement internal AppMeasurementDynamiteService (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public zzfy a;
}
