/*
 * Runs on the UI thread after QueryStatusTask and turns LoginStatusFragment.resultCode into a
 * screen. The returned status and two messages go to PopKnowActivity, a token error logs the user
 * out, and other failures show a message dialog. It reads only static fields of
 * LoginStatusFragment, so those must be written before it is posted.
 */
package app.member;

import android.content.Intent;

import app.base.BaseFragment;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

public class QueryStatusResultHandler implements Runnable {

    public final LoginStatusFragment fragment;

    public QueryStatusResultHandler(LoginStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (LoginStatusFragment.resultCode) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(LoginStatusFragment.activity, PopKnowActivity.class);
                intent.putExtra("status", LoginStatusFragment.status);
                intent.putExtra("message1", LoginStatusFragment.message1);
                intent.putExtra("message2", LoginStatusFragment.message2);
                fragment.startActivity(intent);
                break;
            // A server error matching the token error code logs the user out; any other server
            // error shows its own message.
            case 999:
                if (ErrorCodeChecker.matchesResource(LoginStatusFragment.activity, R.string.err_code_token, LoginStatusFragment.errorCode)) {
                    BaseFragment.logout(LoginStatusFragment.activity);
                } else {
                    BaseFragment.showMessageDialog(LoginStatusFragment.activity, LoginStatusFragment.errorMessage);
                }
                break;
            // No response (8) and a request failure (4) show the same network message; any other
            // code, including 0, does nothing.
            case 4:
                BaseFragment.showMessageDialog(LoginStatusFragment.activity, LoginStatusFragment.activity.getResources().getString(R.string.err_network));
                break;
            case 8:
                BaseFragment.showMessageDialog(LoginStatusFragment.activity, LoginStatusFragment.activity.getResources().getString(R.string.err_network));
                break;
        }
    }
}
