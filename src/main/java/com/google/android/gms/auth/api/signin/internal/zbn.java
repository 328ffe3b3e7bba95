/*
 * Process-wide holder of one account and options pair, loaded from Storage when the single
 * instance is built. zbe writes a pair to storage and then caches it, and zbd clears storage and
 * then both fields. The getters read the cached fields under the same instance lock.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.util.VisibleForTesting;

public final class zbn {
    @VisibleForTesting
    public final Storage a;
    @VisibleForTesting
    public GoogleSignInAccount b;
    @VisibleForTesting
    public GoogleSignInOptions c;
    public static zbn d;

    public static zbn zbc(Context context) {
        Class<zbn> lock = zbn.class;
        zbn e;
        synchronized (lock) {
            // The application context is taken here, so the one shared instance is built from it
            // rather than from whatever context the first caller passed.
            context = context.getApplicationContext();
            synchronized (lock) {
                e = d;
                if (e == null) {
                    e = new zbn(context);
                    d = e;
                }
            }
        }
        return e;
    }

    public zbn(Context context) {
        this.a = Storage.getInstance(context);
        this.b = a.getSavedDefaultGoogleSignInAccount();
        this.c = a.getSavedDefaultGoogleSignInOptions();
    }

    public final synchronized GoogleSignInAccount zba() {
        return this.b;
    }

    public final synchronized GoogleSignInOptions zbb() {
        return this.c;
    }

    public final synchronized void zbd() {
        this.a.clear();
        this.b = null;
        this.c = null;
    }

    public final synchronized void zbe(GoogleSignInOptions googleSignInOptions, GoogleSignInAccount googleSignInAccount) {
        a.saveDefaultGoogleSignInAccount(googleSignInAccount, googleSignInOptions);
        b = googleSignInAccount;
        c = googleSignInOptions;
    }
}
