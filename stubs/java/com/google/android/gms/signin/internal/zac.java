// Stand-in for Play services sign-in callbacks (zac) (not served here); only the members the app's library files call.
package com.google.android.gms.signin.internal;

public class zac {
    public void zab(zak response) {
    }
}
