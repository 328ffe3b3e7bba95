// Stand-in for Play services base handler (zaq) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.base;

import android.os.Handler;
import android.os.Looper;

public class zaq extends Handler {
    public zaq(Looper looper) { super(looper); }
}
