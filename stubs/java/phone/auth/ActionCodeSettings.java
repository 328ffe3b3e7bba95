// Stand-in for Firebase ActionCodeSettings (not served here); only the members the app's library files call.
package phone.auth;

public class ActionCodeSettings {
}
