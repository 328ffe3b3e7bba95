/*
 * Runs on the UI thread after UserInfoTask and shows its outcome from fragment.state. On 1 it
 * saves the login with the profile info and fills in the name, points and expiring-points views.
 * On 999 it logs out if the error code matches the token error, and otherwise shows the server
 * message. On 4 or 8 it shows the network error text; state 0 or any other value does nothing.
 */
package app.member2;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class UserInfoDisplayTask implements Runnable {
    public UserInfoDisplayTask(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (fragment.state) {
            case 1 : //API成功
                // Passes an empty string as the first argument, together with the profile JSON
                // stored by UserInfoTask.
                MainActivity.saveLogin("", fragment.info);
                fragment.nameView.setText(fragment.userName);
                fragment.pointsView.setText(fragment.points);
                fragment.expPointsView.setText(fragment.expPoints);
                break;
            case 999 :
                // The error code and message are static fields, so they are read through the
                // class, not the instance.
                if (ErrorCodeChecker.matchesResource(fragment.activity, R.string.err_code_token, UserFragment.lastErrorCode)) {
                    BaseFragment.logout(fragment.activity);
                } else { //其它錯誤，顯示提示訊息
                    BaseFragment.showMessageDialog(fragment.activity, UserFragment.lastErrorMessage);
                }
                break;
            case 4 : //程式錯誤
            case 8 : //連線錯誤
                String errMsg = fragment.activity.getResources().getString(R.string.err_network);
                BaseFragment.showMessageDialog(fragment.activity, errMsg);
                break;        }
    }

    public final UserFragment fragment;
}
