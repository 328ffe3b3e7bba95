// Stand-in for firebase-auth internal sendEmailVerification request (zzre) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzre {
    public final String token;
    public final phone.auth.ActionCodeSettings settings;

    public zzre(String token, phone.auth.ActionCodeSettings settings) {
        this.token = token;
        this.settings = settings;
    }
}
