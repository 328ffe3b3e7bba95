// Stand-in for Play services api.internal zap (resolution helper) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.concurrent.atomic.AtomicReference;

public abstract class zap extends LifecycleCallback implements DialogInterface.OnCancelListener {
    public volatile boolean d;
    public final LifecycleFragment c;
    public final GoogleApiAvailability g;
    public final AtomicReference e = new AtomicReference();

    protected zap(LifecycleFragment fragment, GoogleApiAvailability availability) {
        super(fragment);
        this.c = fragment;
        this.g = availability;
    }

    /** Reports an unresolved failure for the client. */
    public abstract void c(ConnectionResult result, int clientId);

    /** The resolution is over: forget it and resume. */
    public abstract void e();

    @Override public void onCancel(DialogInterface dialog) {
        e.set(null);
        e();
    }
}
