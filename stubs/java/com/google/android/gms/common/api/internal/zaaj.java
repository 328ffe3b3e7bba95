// Stand-in for Play services api.internal zaaj (connected state) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

public class zaaj {
    public final zabi a;

    public zaaj(zabi state) { this.a = state; }
}
