/*
 * Tests for callback and listener classes around the Play services task and connection APIs, run
 * under Robolectric. Each test builds the smallest inputs needed, such as a pending result, a task
 * completion source, a capturing handler or a stub client, then drives one callback. It then
 * checks the status code, result or message that comes out.
 */
package app.callbacks;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.zzw;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import continuations.ContinuationListener;
import settings.Settings;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    @Test public void connectionAndResultCallbacks() {
        StatusPendingResult pending = new StatusPendingResult();
        final Status[] seen = new Status[1];
        pending.setResultCallback(s -> seen[0] = s);
        new ConnectionFailureCallback(pending).onConnectionFailed(new ConnectionResult(4));
        // A connection failure with code 4 reaches the result callback as a status with code 8.
        assertEquals(8, seen[0].getStatusCode());

        // A raw map stands in for the set of tracked results; finishing with the seen status must
        // remove the pending result from it.
        Map tracked = new HashMap();
        tracked.put(pending, Boolean.TRUE);
        new PendingResultRemover(new zaad(tracked), pending).onComplete(seen[0]);
        assertTrue(tracked.isEmpty());
    }

    @Test public void apiCallReportsFailuresOnItsTask() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new TaskApiCall<String>(0, source) {
            // Throwing RemoteException from doExecute makes zaf fail the task with an ApiException
            // carrying status code 19.
            public void doExecute(zabq<?> proxy) throws RemoteException { throw new RemoteException("gone"); }
            public void zag(zaad notifier, boolean progress) { }
        }.zaf(null);
        assertEquals(19, ((ApiException) source.getTask().getException()).getStatusCode());
    }

    @Test public void continuationResultReachesTheNextTask() {
        zzw<Object> next = new zzw<>();
        TaskCompletionSource<Integer> first = new TaskCompletionSource<>();
        // The first task is already complete with 20; the continuation returns a new task holding
        // 20 + 1, and that 21 must end up in next.
        first.setResult(20);
        Continuation<Integer, Task<Object>> plusOne = task -> {
            TaskCompletionSource<Object> out = new TaskCompletionSource<>();
            out.setResult(task.getResult() + 1);
            return out.getTask();
        };
        new DispatchRunnable(new ContinuationListener(plusOne, next), first.getTask()).run();
        assertEquals(21, next.getResult());
    }

    @Test public void settingsByVersion() throws Exception {
        // The clock supplier always returns 1000 ms. A cache_duration of 60 seconds is therefore
        // expected to give 1000 + 60 × 1000 = 61000 as the expiry.
        CrashlyticsSettingsLoader loader = new CrashlyticsSettingsLoader(() -> 1000L);
        Settings v3 = loader.parseSettings(new JSONObject("{\"settings_version\":3,\"cache_duration\":60,\"features\":{\"collect_reports\":false}}"));
        assertEquals(3, v3.settingsVersion);
        assertFalse(v3.collectReports);
        assertEquals(61000L, v3.expiresAtMillis);
        // Version 9 is read as version 2, with collectReports true when the features block is
        // absent.
        Settings other = loader.parseSettings(new JSONObject("{\"settings_version\":9}"));
        assertEquals(2, other.settingsVersion);
        assertTrue(other.collectReports);
    }

    @Test public void telemetryPostsTheFailedCall() {
        final List<Message> posted = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            // Messages are captured instead of queued, so whatever the manager sends can be
            // inspected directly.
            @Override public boolean sendMessageAtTime(Message msg, long uptimeMillis) { posted.add(msg); return true; }
        };
        BaseGmsClient<Object> client = new BaseGmsClient<Object>() {
            public ConnectionTelemetryConfiguration getTelemetryConfiguration() { return null; }
            // Service id 42 is what the posted telemetry entry should report.
            public int getGCoreServiceId() { return 42; }
            public boolean hasConnectionInfo() { return false; }
            public boolean isConnecting() { return false; }
            public void getRemoteService(IAccountAccessor accessor, Set scopes) { }
        };
        ApiKey<Object> key = new ApiKey<>();
        Map<ApiKey<?>, zabq> connections = new HashMap<>();
        connections.put(key, new zabq<Object>(client));
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // The failed task carries status code 7, which the telemetry entry must record.
        source.setException(new ApiException(new Status(7)));
        new TelemetryCompletionListener<Object>(new GoogleApiManager(connections, handler, true), 5, key, 0L, 0L).onComplete(source.getTask());
        assertEquals(1, posted.size());
        // One message with what 18 is expected, carrying a TelemetryBatchEntry with a 5000 ms
        // batch period.
        assertEquals(18, posted.get(0).what);
        TelemetryBatchEntry entry = (TelemetryBatchEntry) posted.get(0).obj;
        assertEquals(7, entry.invocation.resultStatusCode);
        assertEquals(42, entry.invocation.serviceId);
        assertEquals(5000L, entry.batchPeriodMillis);

        // With false as the manager's third argument, nothing more is posted and the count stays
        // at 1.
        new TelemetryCompletionListener<Object>(new GoogleApiManager(connections, handler, false), 5, key, 0L, 0L).onComplete(source.getTask());
        assertEquals(1, posted.size());
    }
}
