// Stand-in for Play services tasks OnCanceledListener (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
