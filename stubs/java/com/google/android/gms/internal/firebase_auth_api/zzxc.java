// Stand-in for firebase-auth internal task-completing callback (zzxc) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzxc {
    public final phone.auth.AuthRequest request;
    public final TaskCompletionSource source;

    public zzxc(phone.auth.AuthRequest request, TaskCompletionSource source) {
        this.request = request;
        this.source = source;
    }
}
