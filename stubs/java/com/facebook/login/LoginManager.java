package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager (facebook-login), which cannot sit beside the
 * project's stand-ins. The log-in intent names only the log-in action and opens nothing; it is
 * started for result with the SDK's request code 64206. The log-in completes only with the result
 * a test delivers for that request (to the activity, which passes it to its CallbackManager): an
 * intent with a com.facebook.AccessToken under "access_token" succeeds and makes that token the
 * current one; a cancelled result without a token is a cancel; anything else is an error.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                AccessToken token = data == null ? null : (AccessToken) data.getSerializableExtra("access_token");
                if (token != null) {
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Log in attempt failed"));
                }
                return true;
            }
        });
    }

    /**
     * Permissions are ignored; the SDK puts them in the log-in request.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.login.LOGIN"), REQUEST_CODE);
    }
}
