// Stand-in for play-services-measurement internal config store (zzfp) (not served here); only the members the app's library files call.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public class zzfp {
    /** Config values per app id. */
    public final Map d = new HashMap();
}
