// Stand-in for play-services-measurement internal protobuf Internal (zzkm) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import java.nio.charset.Charset;

public final class zzkm {
    public static final Charset a = Charset.forName("UTF-8");

    /** hashLong */
    public static int zzc(long n) { return (int) (n ^ (n >>> 32)); }
}
