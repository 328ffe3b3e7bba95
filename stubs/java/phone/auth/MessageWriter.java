// Stand-in for protobuf Writer (firebase-auth copy) (not served here); only the members the app's library files call.
package phone.auth;

public interface MessageWriter {
}
