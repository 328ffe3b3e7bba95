// Stand-in for Play services tasks marker type (not served here); only the members the app's library files call.
package tags;

public final class ContinuationTag {
}
