// Stand-in for Play services api.internal zacs (sign-in coordinator callbacks) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface zacs {
    void zae(ConnectionResult result);

    void zaf(IAccountAccessor accountAccessor, Set scopes);
}
