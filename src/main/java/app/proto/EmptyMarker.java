/*
 * Declares no members; it serves only as a type that classes can implement.
 */
package app.proto;

public interface EmptyMarker {
}
