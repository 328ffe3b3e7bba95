// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) ListFieldSchema (not served here); only the members the app's library files call.
package app.proto;

public class ListFieldSchema {
    public static final ListFieldSchema lite = new ListFieldSchema();
    public static final ListFieldSchema full = new ListFieldSchema();
}
