/*
 * Runnable that dispatches on kind to a single static call. Kind 0 calls b on the in-app purchase
 * tracker's lambda class, kind 1 calls ModelManager.c, and any other value calls ANRDetector.a.
 * The three shared instances cover kinds 0, 1 and 2.
 */
package app.tasks;

import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;

public final class CallbackRunnable implements Runnable {
  public static final CallbackRunnable INIT_CALLBACK   = new CallbackRunnable(0),
                                       MODEL_CALLBACK  = new CallbackRunnable(1),
                                       DETECT_CALLBACK = new CallbackRunnable(2);
  public final int kind;

  public CallbackRunnable(int kind) { this.kind = kind; }

  @Override public final void run() {
    switch (this.kind) {
      case 0:
        InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
        break;
      case 1:
        ModelManager.c();
        break;
      // Kind 2 and any value other than 0 or 1 both land here.
      default:
        ANRDetector.a();
        break;
    }
  }
}
