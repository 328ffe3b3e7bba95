// Stand-in for Play services auth sign-in helper (zbm) (not served here); only the members the app's library files call.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;

public final class zbm {
    /** The sign-in intent: it names only the sign-in action and opens nothing here. */
    public static Intent zbc(Context context, GoogleSignInOptions options) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** Reads the account under "googleSignInAccount"; a missing intent or account is not signed in. */
    public static GoogleSignInResult zbd(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult((GoogleSignInAccount) data.getSerializableExtra("googleSignInAccount"));
    }

    /** Silent sign-in: the saved default account, if any. */
    public static OptionalPendingResult<GoogleSignInResult> zbe(GoogleApiClient client, Context context, GoogleSignInOptions options, boolean isForced) {
        final GoogleSignInResult result = new GoogleSignInResult(zbn.zbc(context).zba());
        return new OptionalPendingResult<GoogleSignInResult>() {
            @Override
            public void setResultCallback(ResultCallback<? super GoogleSignInResult> callback) {
                callback.onResult(result);
            }
        };
    }

    /** Revokes access: the saved default account is forgotten. */
    public static PendingResult<Status> zbf(GoogleApiClient client, Context context, boolean isForced) {
        zbn.zbc(context).zbd();
        StatusPendingResult pending = new StatusPendingResult();
        pending.setResult(new Status(0));
        return pending;
    }

    /** Signs out: the saved default account is forgotten. */
    public static PendingResult<Status> zbg(GoogleApiClient client, Context context, boolean isForced) {
        // Same as revoking here; Play services also withdraws server-side access only when
        // revoking.
        return zbf(client, context, isForced);
    }
}
