package app.util;

import android.app.Activity;

/**
 * Runs a step off the UI thread, then hands its result to the callback on the UI thread.
 */
public class AsyncTaskRunner {
    public final TaskCallback callback;
    public final Activity activity;

    public AsyncTaskRunner(TaskCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The background step yields the activity's simple class name as the result.
                final Object result = activity.getClass().getSimpleName();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both callbacks receive the same result, onComplete first. Their default
                        // bodies let a caller override only one.
                        callback.onComplete(result);
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
