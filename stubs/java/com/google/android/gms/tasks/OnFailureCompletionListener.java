// Stand-in for Play services tasks zzl (failure listener holder) (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

public class OnFailureCompletionListener {
    public final Object d = new Object();
    public OnFailureListener e;

    public OnFailureCompletionListener(OnFailureListener listener) { this.e = listener; }
}
