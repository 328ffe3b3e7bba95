// Stand-in for cloud-messaging IMessengerCompat proxy (zzd) (not served here); only the members the app's library files call.
package com.google.android.gms.cloudmessaging;

import android.os.IBinder;

public class zzd {
    public final IBinder remote;

    public zzd(IBinder remote) { this.remote = remote; }
}
