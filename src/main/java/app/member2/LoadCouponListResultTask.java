/*
 * Runs on the UI thread after LoadCouponListTask and acts on the fragment's resultCode. On 1 it
 * builds the coupon list from the response stored in the shared array. Otherwise it shows a
 * network error, or handles the server's error object by logging out or showing its message.
 */
package app.member2;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.json.JSONObject;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.kingcomeglasses.R;

public class LoadCouponListResultTask implements Runnable {
    public final CouponRedeemListFragment owner;
    public final JSONObject[] result;

    public LoadCouponListResultTask(CouponRedeemListFragment fr, JSONObject[] result) {
        super();
        this.owner = fr;
        this.result = result;
    }

    @Override
    public void run() {
        switch (owner.resultCode) {
            case 1:
                // Each successful load sets a new layout manager and a new adapter built from
                // result[0], replacing whatever the list showed before.
                owner.rvList.setLayoutManager(new LinearLayoutManager(owner.activity));
                CouponRedeemListAdapter couponListAdapter = new CouponRedeemListAdapter(owner.activity, result[0]);
                owner.rvList.setAdapter(couponListAdapter);
                break;
            case 4: // network error
                BaseFragment.showMessageDialog(owner.activity, owner.activity.getResources().getString(R.string.err_network));
                break;
            case 8: // empty response
                BaseFragment.showMessageDialog(owner.activity, owner.activity.getResources().getString(R.string.err_network));
                break;

            case 999:
                // Reads the static error fields filled by the request task. A code equal to the
                // err_code_token string logs the user out; any other code shows the server's
                // message.
                if (ErrorCodeChecker.matchesResource(owner.activity, R.string.err_code_token, CouponRedeemListFragment.errorCode)) {
                    BaseFragment.logout(owner.activity);
                } else {
                    BaseFragment.showMessageDialog(owner.activity, CouponRedeemListFragment.errorMessage);
                }
                break;
        }
    }
}
