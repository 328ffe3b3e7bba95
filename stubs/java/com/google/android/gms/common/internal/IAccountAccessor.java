// Stand-in for Play services IAccountAccessor (not served here); only the members the decompiled library files call.
package com.google.android.gms.common.internal;

public interface IAccountAccessor {
}
