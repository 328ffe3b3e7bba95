// Stand-in for firebase-auth internal API client (zzwd) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public interface zzwd {
    void zzp(zzre request, zzxi callback);

    void zzq(zzrg request, zzxi callback);
}
