// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) UnknownFieldSchema (not served here); only the members the app's library files call.
package app.proto;

public class UnknownFieldSchema {
}
