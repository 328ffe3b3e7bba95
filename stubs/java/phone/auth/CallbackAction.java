// Stand-in for firebase-auth phone callback action (not served here); only the members the app's library files call.
package phone.auth;

public interface CallbackAction {
    void invoke(AuthCallbacks callbacks);
}
