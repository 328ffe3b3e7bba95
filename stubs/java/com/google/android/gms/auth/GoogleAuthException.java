// Stand-in for Play services auth-base GoogleAuthException (not served here); only the members the app's library files call.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) { super(message); }
}
