// Stand-in for play-services-measurement internal measurement SDK client (zzee) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.common.util.Clock;

public abstract class zzee {
    public final Clock a;
    public boolean f;
    public zzcc h;

    protected zzee(Clock clock) { this.a = clock; }

    /** Reports a failure of a queued task. */
    public abstract void a(Exception e, boolean fatal, boolean report);
}
