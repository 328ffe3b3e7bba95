package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzza;
import com.google.android.gms.tasks.Task;

import appcore.NamedApp;
import authclient.AuthUser;
import authclient.TokenUpdateCallback;

/**
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth, not served): one instance per process
 * (per app name), with the obfuscated fields its internals read: the app (a), the API client (e)
 * and the current user (f).
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth(null);
    private static final java.util.Map<NamedApp, FirebaseAuth> byApp = new java.util.HashMap<>();

    /** The backend calls: token refresh. */
    public interface Api {
        Task zzi(NamedApp app, AuthUser user, String refreshToken, TokenUpdateCallback callback);
    }

    public final NamedApp a;
    public Api e;
    public AuthUser f;

    private FirebaseAuth(NamedApp app) {
        this.a = app;
    }

    /**
     * The app is null here; Firebase returns the default app's instance.
     */
    public static FirebaseAuth getInstance() {
        return instance;
    }

    public static synchronized FirebaseAuth getInstance(NamedApp app) {
        FirebaseAuth auth = byApp.get(app);
        if (auth == null) {
            auth = new FirebaseAuth(app);
            byApp.put(app, auth);
        }
        return auth;
    }
}
