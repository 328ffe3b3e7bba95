/*
 * Handles the change-password outcome for ChangePwdActivity on the UI thread, switching on the
 * activity's resultCode and using its errorCode and message fields. Code 1 clears the
 * reset-password flag and closes the screen. 999 logs out on a token error and otherwise shows the
 * message. 4 and 8 show the network-error text.
 */
package app.member2;

import android.content.SharedPreferences;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.User.ChangePwdActivity;
import tw.com.kingcomeglasses.R;

public class ChangePwdResultTask implements Runnable {

    public final ChangePwdActivity activity;

    public ChangePwdResultTask(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (activity.resultCode) {
            case 1:
                // On success the "is_reset_pwd" flag in "UserResetPwd" is set to false. commit
                // writes it synchronously, before the activity finishes and MainActivity is told
                // of the change.
                SharedPreferences share = ChangePwdActivity.activity.getSharedPreferences(
                        "UserResetPwd", 0);
                SharedPreferences.Editor shareEdit = share.edit();
                shareEdit.putBoolean("is_reset_pwd", false);
                shareEdit.commit();
                activity.finish();
                MainActivity.onPasswordChanged();
                break;
            case 999:
                if (ErrorCodeChecker.matchesResource(ChangePwdActivity.activity, R.string.err_code_token, activity.errorCode)) {
                    BaseFragment.logout(ChangePwdActivity.activity);
                } else {
                    BaseFragment.showMessageDialog(ChangePwdActivity.activity, activity.message);
                }
                break;
            case 4:
            case 8:
                BaseFragment.showMessageDialog(ChangePwdActivity.activity, ChangePwdActivity.activity.getResources().getString(R.string.err_network));
                break;
        }
    }
}
