// Stand-in for Play services RootTelemetryConfiguration (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal;

/**
 * Unlike the Play services class, which is a SafeParcelable, this stub cannot be written to a
 * parcel.
 */
public class RootTelemetryConfiguration {
    private final int version;
    private final boolean methodInvocationTelemetryEnabled;
    private final boolean methodTimingTelemetryEnabled;
    private final int batchPeriodMillis;
    private final int maxMethodInvocationsInBatch;

    public RootTelemetryConfiguration(int version, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int batchPeriodMillis, int maxMethodInvocationsInBatch) {
        this.version = version;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxMethodInvocationsInBatch = maxMethodInvocationsInBatch;
    }

    public int getVersion() { return version; }

    public boolean getMethodInvocationTelemetryEnabled() { return methodInvocationTelemetryEnabled; }

    public boolean getMethodTimingTelemetryEnabled() { return methodTimingTelemetryEnabled; }

    public int getBatchPeriodMillis() { return batchPeriodMillis; }

    public int getMaxMethodInvocationsInBatch() { return maxMethodInvocationsInBatch; }
}
