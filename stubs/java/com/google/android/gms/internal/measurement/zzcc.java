// Stand-in for play-services-measurement internal measurement service binder (zzcc) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzcc {
    void onActivityStarted(IObjectWrapper activity, long elapsedMillis);

    void onActivityPaused(IObjectWrapper activity, long elapsedMillis);

    void onActivityDestroyed(IObjectWrapper activity, long elapsedMillis);

    void logEvent(String name, String origin, Bundle params, boolean isNonPersonal, boolean isRealtime, long timestamp);

    void setDataCollectionEnabled(boolean enabled);
}
