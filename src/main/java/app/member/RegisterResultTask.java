/*
 * Runs on the UI thread after RegisterSubmitTask and acts on fragment.loadState. On success it
 * starts the login step, on a token error it logs the user out, and on other failures it shows a
 * message dialog.
 */
package app.member;

import app.base.BaseFragment;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class RegisterResultTask implements Runnable {

    public final MemberAddFragment fragment;

    public RegisterResultTask(MemberAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (fragment.loadState) {
            case 1:
                // registration accepted, continue with the login request
                fragment.loadState = 0;
                LoadingDialog.show(MemberAddFragment.activity);
                // submitTask and submitDoneTask are replaced before the thread starts, so anything
                // reading submitDoneTask from then on gets LoginSuccessHandler instead of this
                // runnable. Because loadState was already reset to 0, a repeat run of this handler
                // does nothing until a new result is set.
                fragment.submitTask = new LoginRequest(fragment);
                fragment.submitDoneTask = new LoginSuccessHandler(fragment);
                new Thread(null, fragment.submitTask, "MagentoBackground").start();
                break;
            case 999:
                if (ErrorCodeChecker.matchesResource(MemberAddFragment.activity, R.string.err_code_token, fragment.errorCode)) {
                    BaseFragment.logout(MemberAddFragment.activity);
                } else {
                    BaseFragment.showMessageDialog(MemberAddFragment.activity, fragment.errorMessage);
                }
                break;
            // A request failure (4) and no response (8) show the same network message; 0 matches
            // no case and is ignored.
            case 4:
                BaseFragment.showMessageDialog(MemberAddFragment.activity, MemberAddFragment.activity.getResources().getString(R.string.err_network));
                break;
            case 8:
                BaseFragment.showMessageDialog(MemberAddFragment.activity, MemberAddFragment.activity.getResources().getString(R.string.err_network));
                break;
        }
    }
}
