package app.member;

import android.app.Activity;

/**
 * Helper class to compare error codes with resource strings
 */
public final class ErrorCodeChecker {

    /**
     * Throws NullPointerException when errorCode is null, since the comparison is called on it.
     */
    public static boolean matchesResource(Activity activity, int resId, String errorCode) {
        return errorCode.equals(activity.getResources().getString(resId));
    }
}
