// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) MapFieldSchemas (not served here); only the members the app's library files call.
package app.proto;

public final class MapFieldSchemas {
    public static final MapFieldSchema lite = new MapFieldSchema();
    public static final MapFieldSchema full = new MapFieldSchema();
}
