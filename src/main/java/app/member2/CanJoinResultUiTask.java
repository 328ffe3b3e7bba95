/*
 * Applies the can-join check to PromoCodeFragment's views on the UI thread, switching on the
 * resultCode the background request left on the fragment.
 */
package app.member2;

import android.view.View;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.kingcomeglasses.R;

public class CanJoinResultUiTask implements Runnable {

    public final PromoCodeFragment fragment;

    public CanJoinResultUiTask(PromoCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (fragment.resultCode) {
            case 1:
                // Status "true" gives an empty, editable field and a visible send button. Any
                // other value, such as "false", shows the code from the response, locks the field
                // and hides the button.
                if (fragment.status.equals("true")) {
                    fragment.codeInput.setText("");
                    fragment.codeInput.setEnabled(true);
                    fragment.sendButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.codeInput.setText(fragment.code);
                    fragment.codeInput.setEnabled(false);
                    fragment.sendButton.setVisibility(View.GONE);
                }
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
