// Stand-in for Play services ConnectionTelemetryConfiguration (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal;

/**
 * Unlike the Play services class, this stub carries no root telemetry configuration and cannot be
 * written to a parcel.
 */
public class ConnectionTelemetryConfiguration {
    private final boolean methodInvocationTelemetryEnabled;
    private final boolean methodTimingTelemetryEnabled;
    private final int[] allowlist;
    private final int maxMethodInvocationsLogged;
    private final int[] disallowlist;

    public ConnectionTelemetryConfiguration(boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int[] allowlist, int maxMethodInvocationsLogged, int[] disallowlist) {
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.allowlist = allowlist;
        this.maxMethodInvocationsLogged = maxMethodInvocationsLogged;
        this.disallowlist = disallowlist;
    }

    public boolean getMethodInvocationTelemetryEnabled() { return methodInvocationTelemetryEnabled; }

    public boolean getMethodTimingTelemetryEnabled() { return methodTimingTelemetryEnabled; }

    public int[] getMethodInvocationMethodKeyAllowlist() { return allowlist; }

    public int[] getMethodInvocationMethodKeyDisallowlist() { return disallowlist; }

    public int getMaxMethodInvocationsLogged() { return maxMethodInvocationsLogged; }
}
