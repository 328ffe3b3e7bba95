// Stand-in for protobuf ArrayDecoders.Registers (shaded, obfuscated name) (not served here); only the members the decompiled library files call.
package a4;

public final class d0_2 {
    public int int1;
    public long long1;
    public Object object1;
}
