package app.member2;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.kingcomeglasses.R;

/**
 * Runs on the UI thread after PasswordChangeTask and turns its taskStatus into a message.
 */
public class PasswordChangeResultTask implements Runnable {
    public PasswordChangeResultTask(ChangePwdFragment fragment) {
        this.state = fragment;
    }

    @Override
    public void run() {
        switch (state.taskStatus) {
            case 1 :
                BaseFragment.showMessageDialog(state.activity, state.lastError);
                break;
            case 999 :
                // A token error code leads to the token handler rather than a plain error message.
                if (ErrorCodeChecker.matchesResource(state.activity, R.string.err_code_token, state.lastResult)) {
                    BaseFragment.logout(state.activity);
                } else { //其它錯誤，顯示提示訊息
                    BaseFragment.showMessageDialog(state.activity, state.lastError);
                }
                break;
            case 4 : //程式錯誤
            // Exceptions and missing replies share one network-error message; any other status
            // shows nothing.
            case 8 : //連線錯誤
                String errMsg = state.activity.getResources().getString(R.string.err_network);
                BaseFragment.showMessageDialog(state.activity, errMsg);
                break;
        }
    }

    public final ChangePwdFragment state;
}
