// Stand-in for Play services OptionalPendingResult (not served here); only the members the app's library files call.
package com.google.android.gms.common.api;

public abstract class OptionalPendingResult<R extends Result> extends PendingResult<R> {
}
