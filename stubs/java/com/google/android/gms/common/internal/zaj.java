// Stand-in for Play services internal zaj (connection state) (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal;

public interface zaj {
    boolean isConnected();
}
