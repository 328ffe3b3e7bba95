// Stand-in for Play services SignInResponse (zak) (not served here); only the members the app's library files call.
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public class zak {
    private final ConnectionResult result;
    private final zav response;

    public zak(ConnectionResult result, zav response) {
        this.result = result;
        this.response = response;
    }

    public ConnectionResult zaa() { return result; }

    public zav zab() { return response; }
}
