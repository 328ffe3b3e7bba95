// Stand-in for Firebase PhoneAuthProvider.OnVerificationStateChangedCallbacks (not served here); only the members the app's library files call.
package phone.auth;

public abstract class AuthCallbacks {
    public void onCodeTimeout(String verificationId) {
    }

    public void onCodeSent(String verificationId, TokenData token) {
    }

    public abstract void onVerified(Credential credential);

    public abstract void onFailed(AuthError error);
}
