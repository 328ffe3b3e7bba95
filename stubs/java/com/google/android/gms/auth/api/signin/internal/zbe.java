// Stand-in for Play services auth sign-in client (zbe) (not served here); only the members the app's library files call.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public class zbe implements Api.Client {
    private final GoogleSignInOptions options;

    public zbe(GoogleSignInOptions options) { this.options = options; }

    /** The options the client was added with. */
    public GoogleSignInOptions zba() { return options; }

    @Override public void getRemoteService(IAccountAccessor accountAccessor, Set scopes) {
    }
}
