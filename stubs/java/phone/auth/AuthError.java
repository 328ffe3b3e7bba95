// Stand-in for Firebase FirebaseException (not served here); only the members the app's library files call.
package phone.auth;

public class AuthError extends Exception {
    /**
     * Takes an empty message; FirebaseException rejects one.
     */
    public AuthError(String message) { super(message); }
}
