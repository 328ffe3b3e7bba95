package com.google.android.gms.auth.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbd;
import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play services' Auth entry point (play-services-auth), which cannot be used here.
 * As in Play services, the sign-in API is the project's zbd, and the client that
 * GoogleApiClient.Builder.addApi(GOOGLE_SIGN_IN_API, options) builds is a zbe holding the options.
 * The sign-in intent names only the sign-in action and opens nothing. The result intent that
 * onActivityResult receives is read as Play services reads it: the account under
 * "googleSignInAccount" (a test puts it there); a missing intent or account reads as not signed in
 * (see zbm).
 */
public final class Auth {
    public static final Api.ClientKey<zbe> zbb = new Api.ClientKey<>();

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>(
            new Api.AbstractClientBuilder<zbe, GoogleSignInOptions>() {
                @Override
                public zbe buildClient(Context context, GoogleSignInOptions options) {
                    return new zbe(options);
                }
            }, zbb);

    public static final GoogleSignInApi GoogleSignInApi = new zbd();
}
