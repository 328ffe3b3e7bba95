/*
 * Generic contract for per-message operations: sizing, hashing, initialization checks, freezing,
 * writing, merging, comparing, creating, and parsing a byte range with Registers. The type
 * parameter T appears in no signature, since every method takes Object.
 */
package app.proto;

public interface MessageSchema<T> {
  int getSerializedSize(final Object t);
  int computeHash(final Object t);
  boolean isInitialized(final Object t);
  void makeImmutable(final Object t);
  void writeTo(final Object t, final Writer writer);
  void mergeFrom(final Object t, final Object o);
  boolean isEqual(final Object t, final Object o);
  Object newInstance();
  void parseFrom(final Object t, final byte[] array, final int n, final int n2, final Registers registers);
}
