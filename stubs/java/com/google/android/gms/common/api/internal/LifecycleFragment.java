// Stand-in for Play services api.internal LifecycleFragment (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.content.Intent;

public interface LifecycleFragment {
    void addCallback(String key, LifecycleCallback callback);

    Activity getLifecycleActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
