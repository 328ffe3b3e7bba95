// Stand-in for Play services api.internal LifecycleCallback (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public class LifecycleCallback {
    protected final LifecycleFragment mLifecycleFragment;

    protected LifecycleCallback(LifecycleFragment fragment) { this.mLifecycleFragment = fragment; }

    public Activity getActivity() { return mLifecycleFragment.getLifecycleActivity(); }

    public void onStop() {
    }
}
