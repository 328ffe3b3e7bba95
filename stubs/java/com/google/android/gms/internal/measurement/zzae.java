// Stand-in for play-services-measurement internal script array value (zzae) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public interface zzae {
    /** Length. */
    int zzc();

    /** Element at the index. */
    Object zze(int index);
}
