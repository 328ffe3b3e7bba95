// Stand-in for Firebase PhoneAuthCredential (not served here); only the members the decompiled library files call.
package z5;

public class Credential {
}
