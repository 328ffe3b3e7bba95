// Stand-in for Play services tasks OnSuccessListener (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
