// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) MessageInfoFactory (not served here); only the members the app's library files call.
package app.proto;

public interface MessageInfoFactory {
    MessageInfo infoFor(Class cls);
}
