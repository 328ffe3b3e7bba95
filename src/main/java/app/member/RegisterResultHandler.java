/*
 * On status 1, passes the token and info to MainActivity.saveLogin, clears pendingAction, and
 * stores the token under "token" in UserData. It then enables binding and adds the
 * REGISTER_BINDING tab. Status 4 or 8 shows a network error; status 999 and any other value do
 * nothing here.
 */
package app.member;

import android.app.Activity;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

/**
 * UI-thread step after RegisterLoginRequest that acts on host.registerStatus.
 */
public class RegisterResultHandler implements Runnable {
    public final RegisterFragment host;

    public RegisterResultHandler(RegisterFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        switch (host.registerStatus) {
            case 1:
                completeSuccess();
                break;
            case 4:
            case 8:
                MessageHelper.showMessage(RegisterFragment.activity, R.string.err_network, RegisterFragment.activity);
                break;
        }
    }

    private void completeSuccess() {
        MainActivity.saveLogin(RegisterFragment.token, RegisterFragment.userJson);
        MainActivity.pendingAction = null;
        RegisterFragment.userPrefs = RegisterFragment.activity.getSharedPreferences("UserData", Activity.MODE_PRIVATE);
        RegisterFragment.editor = RegisterFragment.userPrefs.edit();
        RegisterFragment.editor.putString("token", RegisterFragment.token);
        // commit writes the token before the binding tab is added, so the next screen can read it
        // from UserData.
        RegisterFragment.editor.commit();
        RegisterBindingFragment.bindingEnabled = true;
        HomeTabsFragment.addTab(RegisterBindingFragment.class, "REGISTER_BINDING");
    }
}
