// Stand-in for Play services zace (telemetry batch entry) (not served here); only the members the app's library files call.
package app.callbacks;

import com.google.android.gms.common.internal.MethodInvocation;

public final class TelemetryBatchEntry {
    public final MethodInvocation invocation;
    public final int version;
    public final long batchPeriodMillis;
    public final int maxMethodInvocationsInBatch;

    public TelemetryBatchEntry(MethodInvocation invocation, int version, long batchPeriodMillis, int maxMethodInvocationsInBatch) {
        this.invocation = invocation;
        this.version = version;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxMethodInvocationsInBatch = maxMethodInvocationsInBatch;
    }
}
