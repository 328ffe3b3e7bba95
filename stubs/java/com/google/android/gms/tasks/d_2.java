// Stand-in for Play services tasks zzl (failure listener holder), under its obfuscated name (not served here); only the members the decompiled library files call.
package com.google.android.gms.tasks;

public class d_2 {
    public final Object d = new Object();
    public OnFailureListener e;

    public d_2(OnFailureListener listener) { this.e = listener; }
}
