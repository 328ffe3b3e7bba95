// Stand-in for Play services api.internal ApiKey (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

public final class ApiKey<O> {
}
