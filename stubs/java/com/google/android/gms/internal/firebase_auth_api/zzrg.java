// Stand-in for firebase-auth internal email link request (zzrg) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzrg {
    public final String email;
    public final phone.auth.ActionCodeSettings settings;
    public final String tenantId;

    public zzrg(String email, phone.auth.ActionCodeSettings settings, String tenantId) {
        this.email = email;
        this.settings = settings;
        this.tenantId = tenantId;
    }
}
