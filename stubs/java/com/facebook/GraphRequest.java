package com.facebook;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK's GraphRequest (facebook-core), which cannot sit beside the
 * project's stand-ins. It reaches no server: executeAsync hands the callback an empty response
 * later on the main thread, as the real request calls back there.
 */
public class GraphRequest {
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    GraphRequest(Callback callback) {
        this.callback = callback;
    }

    /**
     * Ignores token and path, which the SDK request sends.
     */
    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new GraphResponse());
            }
        });
    }
}
