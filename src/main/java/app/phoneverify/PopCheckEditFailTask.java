package app.phoneverify;

import app.base.AppFlags;
import app.base.BaseFragment;

import android.content.Intent;

import java.util.Timer;

import tw.com.ixrerio.View.PopCheckActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.ixrerio.View.PopTimeActivity;
import tw.com.kingcomeglasses.R;

public class PopCheckEditFailTask implements Runnable {
	public final PopCheckActivity activity;

	public PopCheckEditFailTask(PopCheckActivity activity) {
		this.activity = activity;
	}

	public void run() {
		int status = activity.requestStatus;
		switch (status) {
			case 1:
				// Seeds the shared countdown at 60. CountdownTask decrements it once per tick.
				AppFlags.resendCountdown = 60;
				//計時器
				if (PopTimeActivity.timer != null) {
					PopTimeActivity.timer.cancel();
					PopTimeActivity.timer = null;
				}
				if (PopTimeActivity.timerTask != null) {
					PopTimeActivity.timerTask.cancel();
					PopTimeActivity.timerTask = null;
				}
				PopTimeActivity.timer = new Timer();
				PopTimeActivity.timerTask = new CountdownTask();
				// The first tick runs at once, then one runs every 1000 ms. The label shows 59
				// down to 0 over about a minute, and the following tick cancels the timer.
				PopTimeActivity.timer.schedule(PopTimeActivity.timerTask, 0, 1000);
				Intent intent = new Intent();
				intent.setClass(activity.activity, PopKnowActivity.class);
				intent.putExtra("status", "pic_seemobile");
				intent.putExtra("message1", activity.activity.getResources().getString(R.string.pup_text_4));
				intent.putExtra("message2", activity.activity.getResources().getString(R.string.pup_text_5));
				activity.startActivity(intent);
				activity.finish();
				break;
			case 4:
			case 8:
				//錯誤訊息
				BaseFragment.showMessageDialog(activity.activity, activity.activity.getResources().getString(R.string.err_network));
				break;
			case 999:
				// A token-error code goes to token handling; anything else shows the server
				// message.
				if (activity.pendingText.equals(activity.activity.getResources().getString(R.string.err_code_token))) {
					//token失敗
					BaseFragment.logout(activity.activity);
				} else {
					BaseFragment.showMessageDialog(activity.activity, activity.pendingLabel);
				}
				break;
			default:
				break;
		}
	}
}
