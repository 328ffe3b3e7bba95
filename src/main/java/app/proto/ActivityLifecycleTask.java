/*
 * Queued task that forwards one activity lifecycle event to the measurement client's h object. It
 * wraps the activity in an ObjectWrapper and passes the elapsed-realtime stamp taken when the task
 * was constructed.
 */
package app.proto;

import android.app.Activity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityLifecycleTask extends AnalyticsTask {
  public final int eventType;
  public final Activity activity;
  public final MeasurementLifecycleCallbacks owner;

  @Override public void execute() {
    // eventType 0 means started and 1 means paused; any other value is reported as destroyed. The
    // timestamp comes from construction, not from when execute runs.
    switch (this.eventType) {
      case 0: Preconditions.checkNotNull(this.owner.measurement.h).onActivityStarted(ObjectWrapper.wrap(this.activity), this.startElapsedMillis); break;
      case 1: Preconditions.checkNotNull(this.owner.measurement.h).onActivityPaused(ObjectWrapper.wrap(this.activity), this.startElapsedMillis); break;
      default: Preconditions.checkNotNull(this.owner.measurement.h).onActivityDestroyed(ObjectWrapper.wrap(this.activity), this.startElapsedMillis);
    }
  }

  public ActivityLifecycleTask(final MeasurementLifecycleCallbacks owner, final Activity activity, final int eventType) {
    // Passing true sets reportErrors, which run hands to the client's a call if execute throws.
    super(owner.measurement, true);
    this.eventType  = eventType;
    this.owner      = owner;
    this.activity   = activity;
  }
}
