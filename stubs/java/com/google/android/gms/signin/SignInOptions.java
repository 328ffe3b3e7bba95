// Stand-in for Play services SignInOptions (not served here); only the members the app's library files call.
package com.google.android.gms.signin;

public final class SignInOptions {
}
