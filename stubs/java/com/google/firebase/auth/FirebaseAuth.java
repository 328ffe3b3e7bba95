package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth, not served): one instance per process.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }
}
