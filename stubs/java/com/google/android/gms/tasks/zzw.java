// Stand-in for Play services tasks zzw (task implementation) (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class zzw<T> extends Task<T> {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    @Override public boolean isComplete() { synchronized (lock) { return complete; } }

    @Override public boolean isSuccessful() { synchronized (lock) { return complete && !canceled && exception == null; } }

    @Override public boolean isCanceled() { synchronized (lock) { return canceled; } }

    @Override public T getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (canceled) throw new java.util.concurrent.CancellationException("Task is already canceled.");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }
    }

    @Override public Exception getException() { synchronized (lock) { return exception; } }

    private Task<T> listen(final Executor executor, final Runnable body) {
        Runnable run = new Runnable() {
            @Override public void run() { executor.execute(body); }
        };
        synchronized (lock) {
            if (!complete) {
                pending.add(run);
                return this;
            }
        }
        run.run();
        return this;
    }

    @Override public Task<T> addOnSuccessListener(Executor executor, final OnSuccessListener<? super T> listener) {
        return listen(executor, new Runnable() {
            @Override public void run() { if (isSuccessful()) listener.onSuccess(result); }
        });
    }

    @Override public Task<T> addOnFailureListener(Executor executor, final OnFailureListener listener) {
        return listen(executor, new Runnable() {
            @Override public void run() { if (!canceled && exception != null) listener.onFailure(exception); }
        });
    }

    @Override public Task<T> addOnCanceledListener(Executor executor, final OnCanceledListener listener) {
        return listen(executor, new Runnable() {
            @Override public void run() { if (canceled) listener.onCanceled(); }
        });
    }

    @Override public Task<T> addOnCompleteListener(Executor executor, final OnCompleteListener<T> listener) {
        return listen(executor, new Runnable() {
            @Override public void run() { listener.onComplete(zzw.this); }
        });
    }

    private boolean finish(T value, Exception error, boolean cancel) {
        List<Runnable> run;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) r.run();
        return true;
    }

    /** Fails the task. */
    public boolean a(Exception e) { return finish(null, e, false); }

    /** Completes the task with a result. */
    public boolean b(T value) { return finish(value, null, false); }

    /** Cancels the task. */
    public boolean c() { return finish(null, null, true); }
}
