/*
 * Applies the coupon load result on the UI thread from state.couponStatus: on 1 it passes the
 * coupon count to the home list adapter, on 4 or 8 it shows a network error dialog, and on 999 it
 * logs out or shows the server message. The value 0 set in onResume before the request does
 * nothing.
 */
package app.member;

import app.base.BaseFragment;

import tw.com.kingcomeglasses.R;

/**
 * UI-thread handler for the coupon list load, switching on couponStatus.
 */
public class CouponListResultHandler implements Runnable {
    public final HomeFragment state;

    public CouponListResultHandler(HomeFragment fragment) {
        state = fragment;
    }

    public void run() {
        switch (state.couponStatus) {
            case 1:
                // Only row 0 is redrawn; a failure such as a null adapter or one that is not a
                // HomeAdapter is printed and ignored.
                try {
                    ((HomeAdapter) HomeFragment.listView.getAdapter()).couponCount = state.couponList.length();
                    ((HomeAdapter) HomeFragment.listView.getAdapter()).notifyItemRangeChanged(0, 1);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                break;
            case 4:
            case 8:
                BaseFragment.showMessageDialog(HomeFragment.activity, HomeFragment.activity.getResources().getString(R.string.err_network));
                break;
            case 999:
                // A token error ends the session; other errors show errorMessage.
                if (ErrorCodeChecker.matchesResource(HomeFragment.activity,R.string.err_code_token, HomeFragment.errorCode)) {
                    BaseFragment.logout(HomeFragment.activity);
                } else {
                    BaseFragment.showMessageDialog(HomeFragment.activity, state.errorMessage);
                }
                break;
        }
    }


}
