// Stand-in for Play services CommonStatusCodes (not served here); only the members the app's library files call.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case 0: return "SUCCESS";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 13: return "ERROR";
            case 15: return "TIMEOUT";
            case 16: return "CANCELED";
            // Play services names more codes.
            default: return "unknown status code: " + statusCode;
        }
    }
}
