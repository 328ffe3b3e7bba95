/*
 * Asks a bound auth service, through the binder it is given, for a result bundle for one account
 * name, then turns that bundle into a value or an exception. parse returns Boolean.TRUE only when
 * the bundle's "Error" string maps to the SUCCESS status. Statuses that zzby.zzb accepts are
 * logged and raised as UserRecoverableAuthException carrying the bundle's "userRecoveryIntent".
 * Every other status is raised as GoogleAuthException.
 */
package app.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.auth.zzby;
import com.google.android.gms.internal.auth.zze;

import java.io.IOException;


public final class AuthTokenFetcher implements BinderResultParser {
  public final String accountName;

  /**
   * zzl.d runs on the bundle before any key is read. An error string that maps to neither SUCCESS
   * nor a status accepted by zzby.zzb falls through to the plain GoogleAuthException at the end.
   */
  @Override public final Object parse(final IBinder iBinder) throws RemoteException, GoogleAuthException, IOException {
    final Bundle bundle             = zze.zzb(iBinder).zzg(this.accountName);
    zzl.d(bundle);
    final String            error   = bundle.getString("Error");
    final Intent            intent  = (Intent)bundle.getParcelable("userRecoveryIntent");
    final zzby              status  = zzby.zza(error);
    if (zzby.SUCCESS.equals(status)) return Boolean.TRUE;
    else if (zzby.zzb(status)) {
      final Logger logger           = zzl.b;
      final String statusText       = String.valueOf(status);
      // The capacity is the status text length plus 31, which is the length of the fixed prefix
      // "isUserRecoverableError status: " appended next, so the builder never grows.
      final StringBuilder sb        = new StringBuilder(statusText.length() + 31);
      logger.w("GoogleAuthUtil", sb.append("isUserRecoverableError status: ").append(statusText).toString());
      throw new UserRecoverableAuthException(error, intent);
    }
    throw new GoogleAuthException(error);
  }

  public AuthTokenFetcher(final String accountName) {
    this.accountName = accountName;
  }
}
