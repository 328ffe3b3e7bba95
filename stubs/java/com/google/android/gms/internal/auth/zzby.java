// Stand-in for Play services auth-base internal auth status (zzby) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.auth;

public enum zzby {
    SUCCESS("Ok"), NEED_PERMISSION("NeedPermission"), BAD_AUTHENTICATION("BadAuthentication"),
    NETWORK_ERROR("NetworkError"), SERVICE_UNAVAILABLE("ServiceUnavailable"), UNKNOWN("UNKNOWN");

    private final String wire;

    zzby(String wire) { this.wire = wire; }

    /** The status of the "Error" text; unknown text is UNKNOWN, no text is SUCCESS. */
    public static zzby zza(String error) {
        if (error == null) {
            return SUCCESS;
        }
        for (zzby s : values()) {
            if (s.wire.equals(error)) {
                return s;
            }
        }
        return UNKNOWN;
    }

    /** Whether the user can resolve the status. */
    public static boolean zzb(zzby status) {
        return status == NEED_PERMISSION;
    }
}
