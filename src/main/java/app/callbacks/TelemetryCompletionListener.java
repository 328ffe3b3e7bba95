/*
 * Turns the outcome of a finished API call into a method-invocation telemetry record and posts it
 * to the API manager's handler. On completion it checks that the manager's a() allows telemetry
 * and that the root configuration, if present, enables method-invocation logging, then looks up
 * the connection for its API key. Batch settings come from the root configuration, or default to
 * 5000 ms and 100 calls, and are narrowed by the client's own configuration when the client has
 * connection info and is not connecting. The task result is then mapped to status and error codes,
 * and timing is added only when enabled and a start time was given.
 */
package app.callbacks;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfigManager;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TelemetryCompletionListener<T> implements OnCompleteListener<T> {
    public final GoogleApiManager manager;
    /**
     * Checked against the client's allow and deny lists, and recorded as the invocation's method
     * key.
     */
    public final int methodKey;
    public final ApiKey<?> apiKey;
    /**
     * Wall-clock start in milliseconds; 0 or less turns timing off.
     */
    public final long startTime;
    /**
     * Elapsed-realtime reading at the start, later subtracted from the current reading to give the
     * call's duration.
     */
    public final long startElapsedRealtime;

    @VisibleForTesting
    public TelemetryCompletionListener(GoogleApiManager googleApiManager, int methodKey, ApiKey apiKey, long startTime, long startElapsedRealtime) {
        this.manager = googleApiManager;
        this.methodKey = methodKey;
        this.apiKey = apiKey;
        this.startTime = startTime;
        this.startElapsedRealtime = startElapsedRealtime;
    }

    // Returns the client's telemetry configuration if the method key passes the allow/deny lists
    // and the logging limit has not been reached yet.
    public static ConnectionTelemetryConfiguration getLoggableTelemetryConfiguration(zabq<?> connection, BaseGmsClient<?> client, int methodKey) {
        ConnectionTelemetryConfiguration telemetryConfiguration = client.getTelemetryConfiguration();
        if (telemetryConfiguration != null && telemetryConfiguration.getMethodInvocationTelemetryEnabled()) {
            // An allowlist, when present, decides alone and any disallowlist is ignored; the
            // disallowlist is consulted only when there is no allowlist. Example: allowlist {3, 7}
            // with key 5 returns null.
            int[] methodInvocationMethodKeyAllowlist = telemetryConfiguration.getMethodInvocationMethodKeyAllowlist();
            if (methodInvocationMethodKeyAllowlist == null) {
                int[] methodInvocationMethodKeyDisallowlist = telemetryConfiguration.getMethodInvocationMethodKeyDisallowlist();
                if (methodInvocationMethodKeyDisallowlist != null && ArrayUtils.contains(methodInvocationMethodKeyDisallowlist, methodKey)) {
                    return null;
                }
            } else if (!ArrayUtils.contains(methodInvocationMethodKeyAllowlist, methodKey)) {
                return null;
            }
            // The connection's l must stay below the configured cap; with a cap of 10, an l of 10
            // returns null.
            if (connection.l < telemetryConfiguration.getMaxMethodInvocationsLogged()) {
                return telemetryConfiguration;
            }
        }
        return null;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<T> task) {
        if (this.manager.a()) {
            RootTelemetryConfiguration config = RootTelemetryConfigManager.getInstance().getConfig();
            // A missing root configuration still allows logging with the defaults below; a present
            // one must enable method-invocation telemetry.
            if (config == null || config.getMethodInvocationTelemetryEnabled()) {
                zabq connection = this.manager.j.get(this.apiKey);
                // Only BaseGmsClient connections supply a service id and telemetry configuration;
                // other connections produce no record.
                if (connection != null && connection.zaf() instanceof BaseGmsClient) {
                    BaseGmsClient baseGmsClient = (BaseGmsClient) connection.zaf();
                    // Timing needs a positive start time and, when a root configuration exists,
                    // its timing flag as well.
                    boolean timingEnabled = this.startTime > 0;
                    int gCoreServiceId = baseGmsClient.getGCoreServiceId();
                    int version;
                    int batchPeriodMillis;
                    int maxMethodInvocationsInBatch;
                    if (config != null) {
                        timingEnabled &= config.getMethodTimingTelemetryEnabled();
                        batchPeriodMillis = config.getBatchPeriodMillis();
                        maxMethodInvocationsInBatch = config.getMaxMethodInvocationsInBatch();
                        version = config.getVersion();
                        // For such a client, its own configuration replaces the timing flag and
                        // batch size, and a null from the filter suppresses the record entirely;
                        // version and batch period still come from the root configuration.
                        if (baseGmsClient.hasConnectionInfo() && !baseGmsClient.isConnecting()) {
                            ConnectionTelemetryConfiguration loggableTelemetryConfiguration = getLoggableTelemetryConfiguration(connection, baseGmsClient, this.methodKey);
                            if (loggableTelemetryConfiguration == null) {
                                return;
                            }
                            timingEnabled = loggableTelemetryConfiguration.getMethodTimingTelemetryEnabled() && this.startTime > 0;
                            maxMethodInvocationsInBatch = loggableTelemetryConfiguration.getMaxMethodInvocationsLogged();
                        }
                    } else {
                        // Defaults used when no root configuration exists: version 0, batches of
                        // 100 calls or 5000 ms.
                        version = 0;
                        maxMethodInvocationsInBatch = 100;
                        batchPeriodMillis = 5000;
                    }
                    GoogleApiManager googleApiManager = this.manager;
                    int statusCode;
                    int errorCode;
                    // Codes: success gives 0/0, cancellation gives 100/-1, an ApiException gives
                    // its status code and the connection result's error code (or -1 without one),
                    // and any other failure gives 101/-1.
                    if (task.isSuccessful()) {
                        statusCode = 0;
                        errorCode = 0;
                    } else if (task.isCanceled()) {
                        statusCode = 100;
                        errorCode = -1;
                    } else {
                        Exception exception = task.getException();
                        if (exception instanceof ApiException) {
                            Status status = ((ApiException) exception).getStatus();
                            statusCode = status.getStatusCode();
                            ConnectionResult connectionResult = status.getConnectionResult();
                            errorCode = connectionResult == null ? -1 : connectionResult.getErrorCode();
                        } else {
                            statusCode = 101;
                            errorCode = -1;
                        }
                    }
                    long invocationStartTime;
                    long currentTimeMillis;
                    int elapsedMillis;
                    // Without timing, start and end times are 0 and the duration is -1. Example: a
                    // start at elapsed 1000 ms and completion at 1250 ms gives a duration of 250.
                    if (timingEnabled) {
                        invocationStartTime = this.startTime;
                        currentTimeMillis = System.currentTimeMillis();
                        elapsedMillis = (int) (SystemClock.elapsedRealtime() - this.startElapsedRealtime);
                    } else {
                        invocationStartTime = 0;
                        currentTimeMillis = 0;
                        elapsedMillis = -1;
                    }
                    MethodInvocation invocation = new MethodInvocation(this.methodKey, statusCode, errorCode, invocationStartTime, currentTimeMillis, null, null, gCoreServiceId, elapsedMillis);
                    Handler handler = googleApiManager.n;
                    // Message 18 on handler n carries the invocation with version, batch period
                    // and batch size, so batching is done by whatever handles that message, not in
                    // this callback.
                    handler.sendMessage(handler.obtainMessage(18, new TelemetryBatchEntry(invocation, version, batchPeriodMillis, maxMethodInvocationsInBatch)));
                }
            }
        }
    }
}
