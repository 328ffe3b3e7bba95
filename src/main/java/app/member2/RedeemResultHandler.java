/*
 * Turns the code left by the redeem-all job into feedback on the UI thread. For code 1 it branches
 * on the server status: "0" opens the fail popup and "1" the success popup, each passing the
 * message as message1 with an empty message2, while "-1" shows a plain dialog. Code 999 logs the
 * user out when the error code matches the token-error string resource, and otherwise shows the
 * server's message; codes 8 and 4 show the network-error string.
 */
package app.member2;

import android.content.Intent;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.ixrerio.View.PopCouponSuccessActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

/**
 * Runs on the UI thread after RedeemAllCouponTask and turns host.resultCode into a popup or message.
 */
public class RedeemResultHandler implements Runnable {

	public final CouponRedeemListFragment host;

	public RedeemResultHandler(CouponRedeemListFragment host) {
		this.host = host;
	}

	public void run()	{

		switch(host.resultCode)	{

			case 1:

				Intent intent = new Intent();

				// Status is compared as text, so any value other than "0", "1" or "-1" shows
				// nothing.
				if (host.statusText.equals("0")) {

					intent.setClass(host.activity, PopKnowActivity.class);
					intent.putExtra("status", "COUPON_FAIL");
					intent.putExtra("message1", host.message);
					intent.putExtra("message2", "");
					host.startActivity(intent);

				} else if (host.statusText.equals("1")) {


					intent.setClass(host.activity, PopCouponSuccessActivity.class);
					intent.putExtra("status", "COUPON_SUCCESS");
					intent.putExtra("message1", host.message);
					intent.putExtra("message2", "");
					host.startActivity(intent);



				} else if (host.statusText.equals("-1")) {

					BaseFragment.showMessageDialog(host.activity, host.message);

				}


				break;


			case 999:

				if (ErrorCodeChecker.matchesResource(host.activity, R.string.err_code_token, CouponRedeemListFragment.errorCode)) {

					BaseFragment.logout(host.activity);

				} else {

					BaseFragment.showMessageDialog(host.activity, CouponRedeemListFragment.errorMessage);

				}

				break;

			case 8:
			case 4:

				BaseFragment.showMessageDialog(host.activity, host.activity.getResources().getString(R.string.err_network));

				break;

			// Any other code, including 0, shows nothing.
			default:

				break;

		}

	}

}
