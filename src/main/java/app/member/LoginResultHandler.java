/*
 * Finishes a login on the UI thread. It hides the keyboard, then acts on the code that
 * LoginRequestTask left in LoginFragment.resultCode. Code 1 runs the success flow, 999 handles the
 * server's error, and 4 or 8 shows a network-error dialog; any other value does nothing. The
 * success flow takes exactly one branch, in this order: go to password reset, force a password
 * change when the typed password has an unusual length, prompt to bind a store when storeId is
 * empty, or go home.
 */
package app.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseFragment;
import app.base.FinishClickListener;
import app.util.KeyboardUtil;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

/**
 * The host provides submittedPassword and passwordInput, both of which are needed in the success
 * flow.
 */
public class LoginResultHandler implements Runnable {
    public final LoginFragment host;

    public LoginResultHandler(LoginFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        KeyboardUtil.hideKeyboard(LoginFragment.currentActivity);

        // Codes 4 and 8 share one dialog, so a failed post and a null reply look the same to the
        // user.
        switch (LoginFragment.resultCode) {
            case 1:
                onLoginSuccess();
                break;
            case 999:
                onLoginError();
                break;
            case 4:
            case 8:
                BaseFragment.showMessageDialog(LoginFragment.currentActivity, LoginFragment.currentActivity.getResources().getString(R.string.err_network));
                break;
        }
    }

    /**
     * finishLogin runs before any check. Each later branch returns, so at most one dialog or one
     * navigation follows a success.
     */
    private void onLoginSuccess() {
        LoginFragment.finishLogin();
        SharedPreferences resetPrefs = LoginFragment.currentActivity.getSharedPreferences("UserResetPwd", Activity.MODE_PRIVATE);
        // The "is_reset_pwd" flag in the "UserResetPwd" preferences defaults to false when absent.
        // When set, it overrides every other check.
        if (resetPrefs.getBoolean("is_reset_pwd", false)) {
            MainActivity.startResetPassword();
            return;
        }

        // Lengths 6 to 12 inclusive pass this check. For example, a 5-character or 13-character
        // password opens the change-password dialog, while a 12-character one passes on.
        if (host.submittedPassword.length() < 6 || host.submittedPassword.length() > 12) {
            host.passwordInput.setText("");
            // The "account_login" flag in "UserData" is cleared and committed before the dialog is
            // built. It is therefore cleared even when the guard below does not show the dialog.
            LoginFragment.prefs = LoginFragment.currentActivity.getSharedPreferences("UserData", Activity.MODE_PRIVATE);
            LoginFragment.prefsEditor = LoginFragment.prefs.edit();
            LoginFragment.prefsEditor.putBoolean("account_login", false);
            LoginFragment.prefsEditor.commit();

            Activity activity = LoginFragment.currentActivity;
            String message = host.getResources().getString(R.string.dialog_need_change_pwd);
            View view = View.inflate(activity, R.layout.dialog_one_btn, null);
            ((TextView) view.findViewById(R.id.dialog_content)).setText(message);
            ((Button) view.findViewById(R.id.ok_btn)).setOnClickListener(new FinishClickListener(activity));
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setView(view);
            dialogBuilder.setCancelable(false);
            dialogBuilder.create();
            AlertDialog shownDialog = BaseFragment.messageDialog;
            // The dialog is shown only when no shared message dialog is currently showing and the
            // activity is not finishing.
            if ((shownDialog == null || !shownDialog.isShowing()) && !activity.isFinishing()) {
                BaseFragment.messageDialog = dialogBuilder.show();
            }
            return;
        }

        // A null or empty storeId leads to a yes/no binding prompt. Yes starts binding and No
        // shows home; both dismiss loginDialog first.
        if (LoginFragment.storeId == null || LoginFragment.storeId.equals("")) {
            View view = View.inflate(LoginFragment.currentActivity, R.layout.dialog_tow_btn, null);

            TextView tv = (TextView) view.findViewById(R.id.dialog_content);
            tv.setText(R.string.dialog_bind);

            Button okbtn = (Button) view.findViewById(R.id.ok_btn);
            okbtn.setText(LoginFragment.currentActivity.getResources().getString(R.string.dialog_yes));
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginFragment.loginDialog.dismiss();
                    MainActivity.startBinding();
                }
            });

            Button cancel = (Button) view.findViewById(R.id.cancel_btn);
            cancel.setText(LoginFragment.currentActivity.getResources().getString(R.string.dialog_no));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginFragment.loginDialog.dismiss();
                    HomeTabsFragment.showHome();
                }
            });

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LoginFragment.currentActivity);
            dialogBuilder.setView(view);
            dialogBuilder.setCancelable(false);
            dialogBuilder.create();

            // show() stores its dialog in loginDialog, which both button handlers dismiss. A
            // prompt that is already showing is kept and not stacked.
            if (LoginFragment.loginDialog == null || !LoginFragment.loginDialog.isShowing()) {
                LoginFragment.loginDialog = dialogBuilder.show();
            }
            return;
        }

        // This is reached only when there is no reset flag, the password length is 6 to 12 and
        // storeId is non-empty.
        MainActivity.goHome();
    }

    private void onLoginError() {
        // The server's error code is compared with the err_code_token string resource. On a match
        // the user is logged out; any other code shows the server's message.
        if (ErrorCodeChecker.matchesResource(LoginFragment.currentActivity, R.string.err_code_token, LoginFragment.errorCode)) {
            BaseFragment.logout(LoginFragment.currentActivity);
        } else {
            BaseFragment.showMessageDialog(LoginFragment.currentActivity, LoginFragment.errorMessage);
        }
    }
}
