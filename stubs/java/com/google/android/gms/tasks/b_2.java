// Stand-in for Play services tasks zzh (cancel listener holder), under its obfuscated name (not served here); only the members the decompiled library files call.
package com.google.android.gms.tasks;

public class b_2 {
    public final Object d = new Object();
    public OnCanceledListener e;

    public b_2(OnCanceledListener listener) { this.e = listener; }
}
