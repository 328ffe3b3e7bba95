// Stand-in for Play services IAccountAccessor (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal;

public interface IAccountAccessor {
}
