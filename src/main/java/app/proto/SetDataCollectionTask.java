/*
 * Carries one boolean and, when execute runs, passes it to setDataCollectionEnabled on the object
 * held in measurement.h.
 */
package app.proto;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class SetDataCollectionTask extends AnalyticsTask {
    public final zzee measurement;
    public final boolean enabled;

    @Override
    public final void execute() {
        // checkNotNull makes the task throw NullPointerException, instead of skipping the call, if
        // measurement.h is null.
        Preconditions.checkNotNull(this.measurement.h).setDataCollectionEnabled(this.enabled);
    }

    public SetDataCollectionTask(final zzee zzee, final boolean enabled) {
        super(zzee, true);
        this.measurement = zzee;
        this.enabled = enabled;
    }
}
