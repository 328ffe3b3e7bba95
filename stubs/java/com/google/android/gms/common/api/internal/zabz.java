// Stand-in for Play services api.internal zabz (connection callbacks) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface zabz {
    void zaa(ConnectionResult result);

    void zab(Bundle hint);

    void zac(int cause, boolean checkEvents);
}
