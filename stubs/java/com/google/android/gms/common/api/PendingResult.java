// Stand-in for Play services PendingResult (not served here); only the members the app's library files call.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public interface StatusListener {
        void onComplete(Status status);
    }

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
