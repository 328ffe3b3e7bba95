/*
 * Runs on the UI thread after PasswordChangeTask and acts on the fragment's taskStatus. On 1 it
 * shows the server's message. On 999 it logs out if the error code matches the token error, and
 * otherwise shows the message. On 4 or 8 it shows the network error text. Any other status does
 * nothing.
 */
package app.member2;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.kingcomeglasses.R;

public class PasswordChangeResultTask implements Runnable {
    public PasswordChangeResultTask(ChangePwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (fragment.taskStatus) {
            case 1 :
                BaseFragment.showMessageDialog(fragment.activity, fragment.message);
                break;
            case 999 :
                if (ErrorCodeChecker.matchesResource(fragment.activity, R.string.err_code_token, fragment.errorCode)) {
                    BaseFragment.logout(fragment.activity);
                } else { //其它錯誤，顯示提示訊息
                    BaseFragment.showMessageDialog(fragment.activity, fragment.message);
                }
                break;
            case 4 : //程式錯誤
            case 8 : //連線錯誤
                String errMsg = fragment.activity.getResources().getString(R.string.err_network);
                BaseFragment.showMessageDialog(fragment.activity, errMsg);
                break;
        }
    }

    public final ChangePwdFragment fragment;
}
