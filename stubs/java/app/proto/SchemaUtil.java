// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) SchemaUtil (not served here); only the members the app's library files call.
package app.proto;

public final class SchemaUtil {
    /** The full runtime's GeneratedMessage class; absent here. */
    public static final Class generatedMessageClass = null;
    public static final UnknownFieldSchema liteUnknownFields = new UnknownFieldSchema();
    public static final UnknownFieldSchema fullUnknownFields = null;
    public static final UnknownFieldSchema fullUnknownFieldsNoExtensions = null;
}
