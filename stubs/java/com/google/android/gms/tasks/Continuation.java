// Stand-in for Play services tasks Continuation (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
