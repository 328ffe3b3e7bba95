// Stand-in for Play services tasks zzh (cancel listener holder) (not served here); only the members the app's library files call.
package com.google.android.gms.tasks;

public class OnCanceledCompletionListener {
    public final Object d = new Object();
    public OnCanceledListener e;

    public OnCanceledCompletionListener(OnCanceledListener listener) { this.e = listener; }
}
