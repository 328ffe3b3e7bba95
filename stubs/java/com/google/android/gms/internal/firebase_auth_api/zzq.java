// Stand-in for firebase-auth internal shaded Guava pattern (zzq) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzq {
    zzp zza(CharSequence value);
}
