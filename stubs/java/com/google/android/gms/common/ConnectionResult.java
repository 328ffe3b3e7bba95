// Stand-in for Play services base ConnectionResult (not served here); only the members the app's library files call.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0);
    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode) { this(errorCode, null); }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean isSuccess() { return errorCode == 0; }

    public boolean hasResolution() { return errorCode != 0 && resolution != null; }

    public PendingIntent getResolution() { return resolution; }

    public int getErrorCode() { return errorCode; }

    /**
     * Prints the raw code number, unlike Play services, which prints its name and a message.
     */
    @Override public String toString() { return "ConnectionResult{statusCode=" + errorCode + ", resolution=" + resolution + "}"; }
}
