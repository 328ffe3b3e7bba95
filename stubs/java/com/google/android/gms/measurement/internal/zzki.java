// Stand-in for play-services-measurement internal worker (zzki) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

public class zzki {
}
