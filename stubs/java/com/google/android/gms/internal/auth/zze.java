// Stand-in for Play services auth-base internal auth service binder stub (zze) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;

public final class zze {
    public static zzf zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService");
        // A remote binder gives null here; the library wraps it in a proxy instead.
        return (zzf) local;
    }
}
