// Stand-in for Play services api.internal zadc (result store) (not served here); only the members the app's library files call.
package com.google.android.gms.common.api.internal;

public class zadc {
}
