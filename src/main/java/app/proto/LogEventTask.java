/*
 * Captures the arguments of one event-logging call and, when execute runs, forwards them together
 * with a timestamp to logEvent on the object held in measurement.h. The constructor stores every
 * value unchanged. execute only picks the timestamp and makes the single call.
 */
package app.proto;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class LogEventTask extends AnalyticsTask {
    public final zzee measurement;
    /**
     * Nullable. When it is null, execute uses startTimeMillis instead.
     */
    public final Long timestamp;
    public final String eventName;
    public final String eventOrigin;
    public final Bundle params;
    public final boolean isNonPersonal;
    public final boolean isRealtime;

    @Override
    public final void execute() {
        long c2;
        zzee zzee;
        // Without an explicit timestamp, uses startTimeMillis (creation time) rather than the time the task runs.
        if (this.timestamp == null) {
            zzee = this.measurement;
            c2 = startTimeMillis;
        } else {
            zzee = this.measurement;
            c2 = this.timestamp.longValue();
        }
        // checkNotNull throws NullPointerException if measurement.h is still null when the task
        // runs, so the event is not logged.
        Preconditions.checkNotNull(zzee.h).logEvent(this.eventName, this.eventOrigin, this.params, this.isNonPersonal, this.isRealtime, c2);
    }

    public LogEventTask(final zzee zzee, final Long timestamp, final String eventName, final String eventOrigin, final Bundle params, final boolean isNonPersonal, final boolean isRealtime) {
        // The base task gets the same zzee and true. measurement keeps its own reference for
        // execute.
        super(zzee, true);
        this.measurement = zzee;
        this.timestamp = timestamp;
        this.eventName = eventName;
        this.eventOrigin = eventOrigin;
        this.params = params;
        this.isNonPersonal = isNonPersonal;
        this.isRealtime = isRealtime;
    }
}
