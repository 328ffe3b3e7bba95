// Stand-in for Play services api.internal GoogleApiManager (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.os.Handler;

import java.util.Map;

public class GoogleApiManager {
    public final Map<ApiKey<?>, zabq> j;
    public final Handler n;
    public boolean telemetryEnabled;

    public GoogleApiManager(Map<ApiKey<?>, zabq> connections, Handler handler, boolean telemetryEnabled) {
        this.j = connections;
        this.n = handler;
        this.telemetryEnabled = telemetryEnabled;
    }

    /** Whether method invocations are logged. */
    public boolean a() { return telemetryEnabled; }
}
