// Stand-in for protobuf ExtensionSchema (firebase-auth copy) (not served here); only the members the app's library files call.
package phone.auth;

public abstract class ExtensionSchema<T> {
}
