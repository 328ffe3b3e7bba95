// Stand-in for Play services api.internal zact (sign-in coordinator) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.zae;

import java.util.Set;

public class zact {
    public static Api.AbstractClientBuilder<? extends zae, SignInOptions> h;
    public final Set d;
    public final zae f;
    public final zacs g;

    public zact(Set scopes, zae signInClient, zacs callbacks) {
        this.d = scopes;
        this.f = signInClient;
        this.g = callbacks;
    }
}
