/*
 * Reports the prize-redemption outcome for PromoCodeFragment on the UI thread. A server answer
 * opens PopKnowActivity with a status key and the server message. An error object either logs out
 * on a token error or shows a message dialog. Network failures show the network-error text.
 */
package app.member2;

import android.content.Intent;
import android.view.View;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

public class PrizeResultUiTask implements Runnable {

    public final PromoCodeFragment fragment;

    public PrizeResultUiTask(PromoCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (fragment.resultCode) {
            case 1:
                // Both branches open PopKnowActivity with the message under "message2"; only the
                // "status" extra and the field handling differ.
                Intent it = new Intent();
                // Status "true" locks the field showing the submitted code, hides the send button
                // and passes DOING_PRMO_YES. Any other status, such as "false", passes
                // DOING_PRMO_ERR and leaves the field editable for another try.
                if (fragment.status.equals("true")) {
                    //成功
                    fragment.codeInput.setText(fragment.code);
                    fragment.codeInput.setEnabled(false);
                    fragment.sendButton.setVisibility(View.GONE);
                    it.setClass(fragment.activity, PopKnowActivity.class);
                    it.putExtra("status", "DOING_PRMO_YES");
                    it.putExtra("message2", fragment.message);
                } else {
                    //失敗
                    it.setClass(fragment.activity, PopKnowActivity.class);
                    it.putExtra("status", "DOING_PRMO_ERR");
                    it.putExtra("message2", fragment.message);
                }
                fragment.activity.startActivity(it);
                break;

            case 999:
                if (ErrorCodeChecker.matchesResource(fragment.activity, R.string.err_code_token, fragment.errorCode)) {
                    BaseFragment.logout(fragment.activity);
                } else {
                    // The message is read through the class name rather than the instance.
                    BaseFragment.showMessageDialog(fragment.activity, PromoCodeFragment.message);
                }
                break;

            case 4:
            case 8:
                BaseFragment.showMessageDialog(fragment.activity, fragment.activity.getResources().getString(R.string.err_network));
                break;
        }
    }
}
