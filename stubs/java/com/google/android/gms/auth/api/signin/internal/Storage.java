// Stand-in for Play services auth Storage (saved default account) (not served here); only the members the app's library files call.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class Storage {
    /**
     * Kept in memory only; Play services saves to shared preferences.
     */
    private static Storage instance;
    private GoogleSignInAccount account;
    private GoogleSignInOptions options;

    public static synchronized Storage getInstance(Context context) {
        if (instance == null) {
            instance = new Storage();
        }
        return instance;
    }

    public synchronized GoogleSignInAccount getSavedDefaultGoogleSignInAccount() { return account; }

    public synchronized GoogleSignInOptions getSavedDefaultGoogleSignInOptions() { return options; }

    public synchronized void saveDefaultGoogleSignInAccount(GoogleSignInAccount account, GoogleSignInOptions options) {
        this.account = account;
        this.options = options;
    }

    public synchronized void clear() {
        account = null;
        options = null;
    }

    /** Forgets the default account (kept options included). */
    public void zac() { clear(); }
}
