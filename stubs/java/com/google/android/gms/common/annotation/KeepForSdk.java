// Stand-in for Play services @KeepForSdk (not served here); only the members the app's library files call.
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
