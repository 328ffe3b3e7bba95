package com.facebook;

import java.io.Serializable;

/**
 * Stand-in for the Facebook SDK's AccessToken (facebook-core), which cannot sit beside the
 * project's stand-ins. A test makes the token of the user who logs in and hands it to the login
 * (see login.LoginManager); the login that succeeds makes it the current token.
 */
public class AccessToken implements Serializable {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Memory only; the SDK also persists the token and broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
