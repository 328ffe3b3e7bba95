/*
 * Contract for turning a connected service's IBinder into a typed result, letting remote, auth and
 * I/O failures propagate to the caller.
 */
package app.auth;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

public interface BinderResultParser<T> {
  T parse(final IBinder iBinder) throws RemoteException, GoogleAuthException, IOException;
}
