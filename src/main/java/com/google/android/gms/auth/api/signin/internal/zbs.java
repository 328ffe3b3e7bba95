/*
 * Binder proxy whose three calls share one shape. The callbacks argument and then the options
 * argument go into the Parcel from h(), and that parcel is passed to i with a call number. Only
 * the number differs: 103 for zbc, 102 for zbd and 101 for zbe.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class zbs extends com.google.android.gms.internal.auth_api.zba {
    public zbs(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void zbc(zbr signInCallbacks, GoogleSignInOptions googleSignInOptions) {
        Parcel parcel = h();
        // The order, callbacks then options, is the same in all three methods and fixes the layout
        // of the parcel.
        com.google.android.gms.internal.auth_api.zbc.zbc(parcel, signInCallbacks);
        com.google.android.gms.internal.auth_api.zbc.zbb(parcel, googleSignInOptions);
        i(103, parcel);
    }

    public final void zbd(zbr signInCallbacks, GoogleSignInOptions googleSignInOptions) {
        Parcel parcel = h();
        com.google.android.gms.internal.auth_api.zbc.zbc(parcel, signInCallbacks);
        com.google.android.gms.internal.auth_api.zbc.zbb(parcel, googleSignInOptions);
        i(102, parcel);
    }

    public final void zbe(zbr signInCallbacks, GoogleSignInOptions googleSignInOptions) {
        Parcel parcel = h();
        com.google.android.gms.internal.auth_api.zbc.zbc(parcel, signInCallbacks);
        com.google.android.gms.internal.auth_api.zbc.zbb(parcel, googleSignInOptions);
        i(101, parcel);
    }
}
