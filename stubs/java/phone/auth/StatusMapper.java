// Stand-in for firebase-auth error text to Status mapper (not served here); only the members the app's library files call.
package phone.auth;

import com.google.android.gms.common.api.Status;

public final class StatusMapper {
    /** "CODE : message" from the server; the code picks the status, the rest is the message. */
    public static Status toStatus(String error) {
        if (error == null || error.isEmpty()) {
            return new Status(17499);
        }
        String[] parts = error.split(":", 2);
        parts[0] = parts[0].trim();
        String message = parts.length > 1 ? parts[1].trim() : null;
        switch (parts[0]) {
            case "INVALID_EMAIL": return new Status(17008, message);
            case "EMAIL_NOT_FOUND": return new Status(17011, message);
            case "INVALID_PHONE_NUMBER": return new Status(17042, message);
            case "TOO_MANY_ATTEMPTS_TRY_LATER": return new Status(17010, message);
            case "USER_DISABLED": return new Status(17005, message);
            // Other codes give 17499 here; firebase-auth maps many more.
            default: return new Status(17499, error);
        }
    }
}
