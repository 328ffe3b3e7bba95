/*
 * Runnable with the same dispatch shape as CallbackRunnable but different targets. Kind 0 calls a
 * on the tracker's lambda class, kind 1 calls ModelManager.b, and any other value only reads
 * AlarmManagerSchedulerBroadcastReceiver.a. The three shared instances cover kinds 0, 1 and 2.
 */
package app.tasks;

import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class TaskRunnable implements Runnable {
  public static final TaskRunnable INIT_TASK   = new TaskRunnable(0),
                                   MODEL_TASK  = new TaskRunnable(1),
                                   DETECT_TASK = new TaskRunnable(2);
  public final int kind;

  public TaskRunnable(int kind) { this.kind = kind; }

  @Override public final void run() {
    switch (this.kind) {
      case 0:
        InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
        break;
      case 1:
        ModelManager.b();
        break;
      default: {
        // only reads the receiver's static field
        int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
        break;
      }
    }
  }
}
