// Stand-in for Play services tasks TaskCompletionSource (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final zzw<T> task = new zzw<>();

    public Task<T> getTask() { return task; }

    public void setResult(T result) {
        if (!task.b(result)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(T result) { return task.b(result); }

    /**
     * Accepts null here, unlike Play services, which throws.
     */
    public void setException(Exception e) {
        if (!task.a(e)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetException(Exception e) { return task.a(e); }
}
