package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInResult (play-services-auth), which cannot be used here.
 * It succeeds only when it carries an account.
 */
public class GoogleSignInResult {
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
}
