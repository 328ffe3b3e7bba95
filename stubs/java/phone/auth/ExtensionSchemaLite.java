// Stand-in for protobuf ExtensionSchemaLite (firebase-auth copy) (not served here); only the members the app's library files call.
package phone.auth;

public final class ExtensionSchemaLite extends ExtensionSchema<Object> {
}
