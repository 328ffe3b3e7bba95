// Stand-in for firebase-auth phone callback dispatcher (not served here); only the members the app's library files call.
package phoneauth;

import phone.auth.AuthCallbacks;

public interface AuthStateListener {
    void dispatch(AuthCallbacks callbacks, Object... args);
}
