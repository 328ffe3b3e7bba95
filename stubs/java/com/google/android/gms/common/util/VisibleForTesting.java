// Stand-in for Play services @VisibleForTesting (not served here); only the members the app's library files call.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
