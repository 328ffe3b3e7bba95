// Stand-in for Play services internal service Common (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal.service;

public final class Common {
    /** Set by whoever provides the common service API. */
    public static zae zaa;
}
