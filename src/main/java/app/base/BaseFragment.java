package app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import tw.com.ixrerio.MainActivity;

/**
 * Base of the app's fragments. Its static dialogs are AppDialogs' one-button dialog, and its token methods log the
 * member out: on the main screen it clears "UserData" and opens the login page, elsewhere it restarts the main
 * screen as AppDialogs does.
 */
public class BaseFragment extends Fragment {
    /**
     * Shared by all fragments. FinishClickListener dismisses it without a null check, so it must
     * be set before that listener's OK is clicked.
     */
    public static AlertDialog messageDialog;

    public static void showMessageDialog(Activity activity, String message) {
        AppDialogs.showOneButtonDialog(activity, message);
    }

    /** A forced update leaves no way on: OK closes the app's screen. */
    public static void showForceUpdateDialog(Activity activity, String message) {
        AppDialogs.showFinishDialog(activity, message);
    }

    public static void logout(Activity activity) {
        if (activity instanceof MainActivity) {
            // commit() writes before it returns, so the cleared data is saved before the login
            // page shows.
            activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().clear().commit();
            MainActivity.showLogin();
        } else {
            AppDialogs.logoutAndRestart(activity);
        }
    }
}
