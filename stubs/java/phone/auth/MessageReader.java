// Stand-in for protobuf Reader (firebase-auth copy) (not served here); only the members the app's library files call.
package phone.auth;

public interface MessageReader {
}
