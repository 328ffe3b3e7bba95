/*
 * Exercises the sign-in API reached through Auth. The checks cover the sign-in intent's action,
 * reading a result from an intent or from null, saving an account and getting it back from silent
 * sign-in, and sign-out removing the saved account. The second test builds the loader over a plain
 * client and a TestClient that completes at once. It expects loadInBackground to return null
 * within four seconds, having called the TestClient once.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInApiTest {
    @Test public void signInIntentResultSavedAccountAndSignOut() {
        Context context = RuntimeEnvironment.getApplication();
        GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(Auth.GOOGLE_SIGN_IN_API, GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        assertTrue(Auth.GoogleSignInApi instanceof zbd);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", Auth.GoogleSignInApi.getSignInIntent(client).getAction());

        GoogleSignInAccount account = new GoogleSignInAccount("g-1");
        // An intent carrying an account under "googleSignInAccount" gives a successful result, and
        // a null intent gives a failed one.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("googleSignInAccount", account));
        assertTrue(result.isSuccess());
        assertFalse(Auth.GoogleSignInApi.getSignInResultFromIntent(null).isSuccess());

        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        assertSame(account, zbn.zbc(context).zba());
        final GoogleSignInResult[] silent = new GoogleSignInResult[1];
        // silent[0] is read on the next line with no waiting, so the callback must have run before
        // setResultCallback returns.
        Auth.GoogleSignInApi.silentSignIn(client).setResultCallback(r -> silent[0] = r);
        assertSame(account, silent[0].getSignInAccount());

        final Status[] signedOut = new Status[1];
        Auth.GoogleSignInApi.signOut(client).setResultCallback(s -> signedOut[0] = s);
        assertTrue(signedOut[0].isSuccess());
        assertNull(zbn.zbc(context).zba());
        // After sign-out the account is also gone from Storage's saved default.
        assertNull(Storage.getInstance(context).getSavedDefaultGoogleSignInAccount());
    }

    @Test public void loaderWaitsForEveryClientThatSignsIn() {
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build();
        final zbc[] loader = new zbc[1];
        GoogleApiClient completing = new TestClient();
        // The clients are passed in a HashSet, so the loader gets them in no fixed order.
        loader[0] = new zbc(RuntimeEnvironment.getApplication(), new java.util.HashSet<>(java.util.Arrays.asList(client, completing)));
        long start = System.currentTimeMillis();
        assertNull(loader[0].loadInBackground());
        // loadInBackground must return within four seconds of starting.
        assertTrue(System.currentTimeMillis() - start < 4000);
        assertEquals(1, ((TestClient) completing).calls);
    }

    /**
     * Counts maybeSignIn calls, reports completion to the listener straight away and returns true.
     */
    static class TestClient extends GoogleApiClient {
        int calls;

        TestClient() { super(RuntimeEnvironment.getApplication()); }

        @Override public boolean maybeSignIn(SignInConnectionListener listener) {
            calls++;
            listener.onComplete();
            return true;
        }
    }
}
