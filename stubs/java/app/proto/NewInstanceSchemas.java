// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) NewInstanceSchemas (not served here); only the members the app's library files call.
package app.proto;

public final class NewInstanceSchemas {
    public static final NewInstanceSchema lite = new NewInstanceSchema();
    public static final NewInstanceSchema full = new NewInstanceSchema();
}
