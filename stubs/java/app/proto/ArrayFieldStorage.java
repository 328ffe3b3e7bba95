// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) SmallSortedMap for FieldSet (not served here); only the members the app's library files call.
package app.proto;

public class ArrayFieldStorage extends FieldStorage {
    public ArrayFieldStorage(int capacity) { super(capacity); }
}
