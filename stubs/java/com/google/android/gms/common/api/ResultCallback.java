// Stand-in for Play services ResultCallback (not served here); only the members the app's library files call.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
