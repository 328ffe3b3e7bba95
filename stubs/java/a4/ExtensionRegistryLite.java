// Stand-in for protobuf ArrayDecoders.Registers in firebase-auth's copy (not served here); only the members the decompiled library files call.
package a4;

public final class ExtensionRegistryLite {
    public int int1;
    public long long1;
    public Object object1;
}
