// Stand-in for play-services-measurement internal config lookup (zzo) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

public interface zzo {
    String zza_2(String key);
}
