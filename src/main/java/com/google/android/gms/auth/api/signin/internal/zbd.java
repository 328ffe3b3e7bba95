/*
 * GoogleSignInApi implementation that forwards each call to a static method of zbm.
 * getSignInIntent and silentSignIn pass the client's context and the value of zba() on the client
 * registered under Auth.zbb. revokeAccess and signOut pass the client and its context, and
 * getSignInResultFromIntent forwards only the intent. silentSignIn, revokeAccess and signOut each
 * add false as a last argument.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class zbd implements GoogleSignInApi {
    @Override
    public final Intent getSignInIntent(GoogleApiClient googleApiClient) {
        Context context = googleApiClient.getContext();
        // The cast throws ClassCastException if the client registered under Auth.zbb is not a zbe.
        return zbm.zbc(
                context,
                ((zbe) googleApiClient.getClient(Auth.zbb)).zba());
    }

    @Override
    public final OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient googleApiClient) {
        Context context = googleApiClient.getContext();
        return zbm.zbe(googleApiClient, context, ((zbe) googleApiClient.getClient(Auth.zbb)).zba(), false);
    }

    @Override
    public final GoogleSignInResult getSignInResultFromIntent(Intent intent) {
        return zbm.zbd(intent);
    }

    @Override
    public final PendingResult<Status> revokeAccess(GoogleApiClient googleApiClient) {
        return zbm.zbf(googleApiClient, googleApiClient.getContext(), false);
    }

    @Override
    public final PendingResult<Status> signOut(GoogleApiClient googleApiClient) {
        return zbm.zbg(googleApiClient, googleApiClient.getContext(), false);
    }
}
