package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' GoogleSignInResult (play-services-auth), which cannot be used here.
 * It succeeds only when it carries an account.
 */
public class GoogleSignInResult implements Result {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    /** SUCCESS (0) with an account, else SIGN_IN_FAILED (12500). */
    @Override
    public Status getStatus() {
        return new Status(account != null ? 0 : 12500);
    }
}
