// Stand-in for Play services tasks OnCompleteListener (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
