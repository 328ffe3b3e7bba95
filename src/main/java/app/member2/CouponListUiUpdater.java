/*
 * Runs on the UI thread after CouponListFetcher and acts on owner.resultCode. On 1 it fills the
 * list with a CouponAdapter over the whole reply, on 4 or 8 it shows a network error, and on 999
 * it logs out for a token error or otherwise shows the server message.
 */
package app.member2;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.kingcomeglasses.R;

public class CouponListUiUpdater implements Runnable {
    public final CouponListFragment owner;

    public CouponListUiUpdater(CouponListFragment owner) {
        this.owner = owner;
    }

    public void run() {
        LinearLayoutManager linearLayoutManager;
        switch (owner.resultCode) {
            case 1:
                linearLayoutManager = new LinearLayoutManager(owner.activity);
                owner.couponList.setLayoutManager(linearLayoutManager);
                owner.couponList.setAdapter(new CouponAdapter(owner.activity,owner.responseJson));
                break;
            case 8:
            case 4:
                BaseFragment.showMessageDialog(owner.activity, owner.activity.getResources().getString(R.string.err_network));
                break;
            case 999:
                // The server's error code is compared with the err_code_token resource, and a
                // match ends the session.
                if(ErrorCodeChecker.matchesResource(owner.activity, R.string.err_code_token, CouponListFragment.errorCode)){
                    BaseFragment.logout(owner.activity);
                }else{
                    BaseFragment.showMessageDialog(owner.activity, CouponListFragment.errorMessage);
                }

        }
    }

}
