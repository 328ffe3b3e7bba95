// Stand-in for Play services tasks Task (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<T> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener);

    public abstract Task<T> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<T> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    public abstract Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener);

    /**
     * Runs the listener on the thread that completes the task, or at once if already complete,
     * unlike Play services, which uses the main thread.
     */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.a, listener);
    }
}
