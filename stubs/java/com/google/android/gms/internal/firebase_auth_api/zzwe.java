// Stand-in for firebase-auth internal status to exception (zzwe) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public final class zzwe {
    public static phone.auth.AuthError zza(Status status) {
        return new phone.auth.AuthError(status.getStatusCode() + ": " + status.getStatusMessage());
    }
}
