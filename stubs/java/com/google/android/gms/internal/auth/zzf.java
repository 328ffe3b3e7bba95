// Stand-in for Play services auth-base internal auth service binder (zzf) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzf extends IInterface {
    /** Asks for access to the account's Google accounts. */
    Bundle zzg(String accountName) throws RemoteException;
}
