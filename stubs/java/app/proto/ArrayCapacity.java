// Stand-in for R8 outline a * b / c + d used to grow protobuf arrays (not served here); only the members the app's library files call.
package app.proto;

public final class ArrayCapacity {
    public static int newCapacity(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
