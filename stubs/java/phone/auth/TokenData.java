// Stand-in for Firebase PhoneAuthProvider.ForceResendingToken (not served here); only the members the app's library files call.
package phone.auth;

public class TokenData {
}
