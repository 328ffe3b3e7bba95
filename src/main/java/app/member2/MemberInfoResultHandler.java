/*
 * Runs on the UI thread and reads only MemberEditActivity's static fields, so the owner passed to
 * it is not kept. It shows the server message for 1, a network error for 4 and 8, and for 999
 * either logs out on a token error or shows the message. Any other code does nothing.
 */
package app.member2;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.kingcomeglasses.R;

public class MemberInfoResultHandler implements Runnable {
    public MemberInfoResultHandler(MemberEditActivity owner) {
        // This constructor intentionally left blank
    }

    public void run() {
        switch (MemberEditActivity.resultCode) {
            case 1:
                // resultMessage holds the server message, which is success text here and error
                // text under 999.
                BaseFragment.showMessageDialog(MemberEditActivity.activity, MemberEditActivity.resultMessage);
                break;
            case 8:
            case 4:
                BaseFragment.showMessageDialog(MemberEditActivity.activity, MemberEditActivity.activity.getResources().getString(R.string.err_network));
                break;
            case 999:
                if (ErrorCodeChecker.matchesResource(MemberEditActivity.activity, R.string.err_code_token, MemberEditActivity.errorCode)) {
                    BaseFragment.logout(MemberEditActivity.activity);
                } else {
                    BaseFragment.showMessageDialog(MemberEditActivity.activity, MemberEditActivity.resultMessage);
                }
                break;
        }
    }

}
