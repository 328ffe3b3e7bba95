// Stand-in for play-services-measurement activity lifecycle callbacks owner (mislabelled CouponActivity) (not served here); only the members the decompiled library files call.
package app.proto;

import com.google.android.gms.internal.measurement.zzee;

public class CouponActivity {
    public final zzee measurement;

    public CouponActivity(zzee measurement) { this.measurement = measurement; }
}
