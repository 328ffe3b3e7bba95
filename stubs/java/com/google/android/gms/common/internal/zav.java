// Stand-in for Play services ResolveAccountResponse (zav) (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

/**
 * Unlike the Play services class, which is a SafeParcelable, this stub cannot be written to a
 * parcel.
 */
public class zav {
    private final ConnectionResult result;
    private final IAccountAccessor accountAccessor;
    private final boolean saveDefaultAccount;
    private final boolean fromCrossClientAuth;

    public zav(ConnectionResult result, IAccountAccessor accountAccessor, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.result = result;
        this.accountAccessor = accountAccessor;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    public ConnectionResult zaa() { return result; }

    public IAccountAccessor zab() { return accountAccessor; }

    public boolean zac() { return saveDefaultAccount; }

    public boolean zad() { return fromCrossClientAuth; }
}
