// Stand-in for firebase-auth token update callback (not served here); only the members the app's library files call.
package authclient;

import com.google.firebase.auth.FirebaseAuth;

public class TokenUpdateCallback {
    public final FirebaseAuth auth;

    public TokenUpdateCallback(FirebaseAuth auth) { this.auth = auth; }
}
