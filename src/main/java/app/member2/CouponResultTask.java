/*
 * Turns the outcome of a coupon claim into UI: a popup activity, a message dialog or a logout. It
 * reads every value from the adapter: resultCode, status, message, errorCode and activity. The
 * adapter must therefore set them before this runs.
 */
package app.member2;

import android.content.Intent;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.ixrerio.View.PopCouponSuccessActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

public class CouponResultTask implements Runnable {
    public final CouponRedeemListAdapter adapter;

    public CouponResultTask(CouponRedeemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // A resultCode outside 1, 4, 8 and 999, such as the cleared value 0, matches no case and
        // changes nothing on screen.
        switch (adapter.resultCode) {
            case 1:
                Intent intent = new Intent();
                // Only code 1 looks at status. For example, status "1" opens the success popup
                // with message1 set to adapter.message and message2 empty. Status "-1" shows
                // adapter.message in a dialog and returns before any activity starts. An unlisted
                // value such as "2" returns with no UI at all.
                if (adapter.status.equals("0")) { // 領取失敗
                    intent.setClass(adapter.activity, PopKnowActivity.class);
                    intent.putExtra("status", "COUPON_FAIL");
                } else if (adapter.status.equals("1")) { // 領取成功
                    intent.setClass(adapter.activity, PopCouponSuccessActivity.class);
                    intent.putExtra("status", "COUPON_SUCCESS");
                } else if (adapter.status.equals("-1")) {
                    BaseFragment.showMessageDialog(adapter.activity, adapter.message);
                    return;
                } else {
                    return;
                }
                intent.putExtra("message1", adapter.message);
                intent.putExtra("message2", "");
                adapter.activity.startActivity(intent);
                break;
            // Codes 4 and 8 show the same network error text.
            case 4: // network error
                BaseFragment.showMessageDialog(adapter.activity, adapter.activity.getResources().getString(R.string.err_network));
                break;
            case 8: // empty response
                BaseFragment.showMessageDialog(adapter.activity, adapter.activity.getResources().getString(R.string.err_network));
                break;
            case 999:
                // The code checked is the adapter's instance field, but the dialog text comes from
                // the static CouponRedeemListAdapter.lastErrorMessage. A code equal to the
                // err_code_token resource logs out instead of showing it.
                if (ErrorCodeChecker.matchesResource(adapter.activity, R.string.err_code_token, adapter.errorCode)) {
                    BaseFragment.logout(adapter.activity);
                } else {
                    BaseFragment.showMessageDialog(adapter.activity, CouponRedeemListAdapter.lastErrorMessage);
                }
                break;
        }
    }
}
