// Stand-in for protobuf ArrayDecoders.Registers (not served here); only the members the app's library files call.
package app.proto;

public final class Registers {
    public int int1;
    public long long1;
    public Object object1;
}
