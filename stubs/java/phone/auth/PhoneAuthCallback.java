// Stand-in for firebase-auth phone callback interface (not served here); only the members the app's library files call.
package phone.auth;

public interface PhoneAuthCallback {
}
