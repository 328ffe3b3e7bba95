// Stand-in for Firebase ActionCodeSettings (not served here); only the members the decompiled library files call.
package phone.auth;

public class ActionCodeSettings {
}
