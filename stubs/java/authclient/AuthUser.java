// Stand-in for Firebase FirebaseUser (not served here); only the members the app's library files call.
package authclient;

import com.google.android.gms.internal.firebase_auth_api.zzza;

public class AuthUser {
    private zzza token;

    public AuthUser(zzza token) { this.token = token; }

    public zzza getToken() { return token; }

    public void setToken(zzza token) { this.token = token; }
}
