/*
 * Acts on requestStatus on the UI thread once the add-member request finishes. Success opens
 * PopKnowActivity with the confirmation texts and closes the check screen, statuses 4 and 8 show
 * the network error, and 999 is handled by the server's code. Unlike the edit variant, it starts
 * no resend countdown.
 */
package app.phoneverify;

import app.base.BaseFragment;

import android.content.Intent;

import tw.com.ixrerio.View.PopCheckActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

public class PopCheckResultTask implements Runnable {
	public final PopCheckActivity activity;

	public PopCheckResultTask(PopCheckActivity activity) {
		this.activity = activity;
	}

	public void run() {
		int status = activity.requestStatus;
		switch (status) {
			case 1:
				Intent intent = new Intent();
				intent.setClass(activity.activity, PopKnowActivity.class);
				intent.putExtra("status", "pic_seemobile");
				intent.putExtra("message1", activity.activity.getResources().getString(R.string.pup_text_4));
				intent.putExtra("message2", activity.activity.getResources().getString(R.string.pup_text_5));
				// The check screen is finished after starting the next one, so going back does not
				// return to it.
				activity.startActivity(intent);
				activity.finish();
				break;
			case 4:
			case 8:
				//錯誤訊息
				BaseFragment.showMessageDialog(activity.activity, activity.activity.getResources().getString(R.string.err_network));
				break;
			case 999:
				// errorCode holds the server error code. The token-error code goes to token
				// handling instead of showing the message.
				if (activity.errorCode.equals(activity.activity.getResources().getString(R.string.err_code_token))) {
					//token失敗
					BaseFragment.logout(activity.activity);
				} else {
					BaseFragment.showMessageDialog(activity.activity, activity.errorMessage);
				}
				break;
			// Unknown statuses are ignored.
			default:
				break;
		}
	}
}
