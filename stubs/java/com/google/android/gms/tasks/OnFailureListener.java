// Stand-in for Play services tasks OnFailureListener (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
