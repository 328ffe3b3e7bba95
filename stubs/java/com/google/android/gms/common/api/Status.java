// Stand-in for Play services Status (not served here); only the members the app's library files call.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public final class Status implements Result {
    private final int statusCode;
    private final String statusMessage;
    private final ConnectionResult connectionResult;

    public Status(int statusCode) { this(statusCode, null); }

    public Status(int statusCode, String statusMessage) { this(statusCode, statusMessage, null); }

    public Status(int statusCode, String statusMessage, ConnectionResult connectionResult) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.connectionResult = connectionResult;
    }

    public boolean isSuccess() { return statusCode <= 0; }

    public int getStatusCode() { return statusCode; }

    public String getStatusMessage() { return statusMessage; }

    public ConnectionResult getConnectionResult() { return connectionResult; }

    @Override public Status getStatus() { return this; }

    /**
     * Compares only code and message, and hashCode uses the code alone, unlike Play services,
     * which also weigh the resolution and connection result.
     */
    @Override public boolean equals(Object o) {
        return o instanceof Status && ((Status) o).statusCode == statusCode
                && java.util.Objects.equals(((Status) o).statusMessage, statusMessage);
    }

    @Override public int hashCode() { return statusCode; }

    @Override public String toString() { return "Status{statusCode=" + CommonStatusCodes.getStatusCodeString(statusCode) + ", message=" + statusMessage + "}"; }
}
