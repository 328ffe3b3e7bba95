package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/**
 * Stand-in for Play services' GoogleSignInAccount (play-services-auth), which cannot be used here.
 * A test makes the signed-in account itself and puts it in the sign-in result intent under
 * "googleSignInAccount" (see Auth.GoogleSignInApi).
 */
public class GoogleSignInAccount implements Serializable {
    private final String id;

    public GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
