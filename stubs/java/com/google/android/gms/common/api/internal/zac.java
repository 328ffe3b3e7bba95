// Stand-in for Play services api.internal zac (api call) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

public abstract class zac {
    public final int zac;

    public zac(int type) { this.zac = type; }

    public abstract void zad(Status status);

    public abstract void zae(Exception exception);

    public abstract void zaf(zabq<?> proxy) throws DeadObjectException;

    public abstract void zag(zaad completionNotifier, boolean progressReporting);
}
