// Stand-in for Play services BaseGmsClient (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;

public abstract class BaseGmsClient<T> implements Api.Client {
    public abstract ConnectionTelemetryConfiguration getTelemetryConfiguration();

    public abstract int getGCoreServiceId();

    public abstract boolean hasConnectionInfo();

    public abstract boolean isConnecting();
}
