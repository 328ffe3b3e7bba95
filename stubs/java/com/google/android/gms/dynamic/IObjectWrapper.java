// Stand-in for Play services IObjectWrapper (not served here); only the members the app's library files call.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
