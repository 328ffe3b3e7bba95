// Stand-in for Play services auth sign-in callbacks binder (zbr) (not served here); only the members the app's library files call.
package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;

public interface zbr extends IInterface {
}
