/*
 * Base Runnable for work against a measurement client. The constructor stamps wall-clock and
 * elapsed time from the client's clock. run then either calls execute or, when the client's f flag
 * is set, skips execute and calls onDisabled instead.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzee;

public abstract class AnalyticsTask implements Runnable {
  public final long startTimeMillis,
                    startElapsedMillis;
  public final boolean reportErrors;
  public final zzee measurement;

  public void onDisabled() { }

  @Override public final void run() {
    if (this.measurement.f) this.onDisabled();
    else try {
      this.execute();
    } catch (Exception e) {
      this.measurement.a(e, false, this.reportErrors);
      this.onDisabled();
    }
  }

  public abstract void execute();

  public AnalyticsTask(final zzee client, final boolean reportErrors) {
    this.measurement              = client;
    this.startTimeMillis          = client.a.currentTimeMillis();
    this.startElapsedMillis       = client.a.elapsedRealtime();
    this.reportErrors             = reportErrors;
  }
}
