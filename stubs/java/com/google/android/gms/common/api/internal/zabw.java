// Stand-in for Play services api.internal zabw (package-updated callback) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

public abstract class zabw {
    public abstract void zaa();
}
