// Stand-in for Play services sign-in client (zae) (not served here); only the members the app's library files call.
package com.google.android.gms.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.internal.zac;

public interface zae extends Api.Client {
    void zad(zac callbacks);

    void disconnect();
}
