package app.util;

/**
 * Told on the UI thread when an AsyncTaskRunner finishes; a caller overrides the one it uses.
 */
public interface TaskCallback {
    /**
     * Called before onResult, with the same result.
     */
    default void onComplete(Object result) {
    }

    default void onResult(Object result) {
    }
}
