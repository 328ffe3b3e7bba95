// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) SmallSortedMap.EmptySet (not served here); only the members the app's library files call.
package app.proto;

import java.util.Collections;

public final class EmptyFieldStorage {
    public static final Iterable ITERABLE = Collections.emptySet();
}
