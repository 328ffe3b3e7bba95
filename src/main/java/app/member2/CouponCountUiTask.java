/*
 * Shows the member's coupon count on UserFragment from the UI thread, or reports the request's
 * failure, according to the fragment's resultCode.
 */
package app.member2;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.kingcomeglasses.R;

public class CouponCountUiTask implements Runnable {

    public final UserFragment fragment;

    public CouponCountUiTask(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (fragment.resultCode) {
            case 1:
                try {
                    // Shows the number of entries in fragment.list as text, so a three-element
                    // array gives "3". If this throws, the exception is printed and the text is
                    // left unchanged.
                    fragment.couponPointView.setText("" + fragment.list.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 999:
                // Error code and message come from UserFragment's static lastErrorCode and
                // lastErrorMessage, not from instance fields.
                if (ErrorCodeChecker.matchesResource(fragment.activity, R.string.err_code_token, UserFragment.lastErrorCode)) {
                    BaseFragment.logout(fragment.activity);
                } else {
                    BaseFragment.showMessageDialog(fragment.activity, UserFragment.lastErrorMessage);
                }
                break;

            case 4:
            case 8:
                BaseFragment.showMessageDialog(fragment.activity, fragment.activity.getResources().getString(R.string.err_network));
                break;
        }
    }
}
