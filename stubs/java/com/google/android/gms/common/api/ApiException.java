// Stand-in for Play services ApiException (not served here); only the members the app's library files call.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.mStatus = status;
    }

    public Status getStatus() { return mStatus; }

    public int getStatusCode() { return mStatus.getStatusCode(); }
}
