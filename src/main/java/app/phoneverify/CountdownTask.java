/*
 * Timer tick for the resend countdown. Each run lowers the shared AppFlags counter by one and
 * shows the new value; at zero it cancels and clears the timer and task held on PopTimeActivity.
 */
package app.phoneverify;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import app.base.AppFlags;
import tw.com.ixrerio.View.PopTimeActivity;

public class CountdownTask extends TimerTask {
	public void run() {
		if (AppFlags.resendCountdown > 0) {
			AppFlags.resendCountdown--;
			// TimerTask runs on the timer's own thread, so the view update is posted to the main
			// looper.
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					try{
						PopTimeActivity.timerView.setText(AppFlags.resendCountdown + "");
					}catch(Exception e){

					}
				}
			});
		} else {
			if (PopTimeActivity.timer != null) {
				PopTimeActivity.timer.cancel();
				PopTimeActivity.timer = null;
			}
			if (PopTimeActivity.timerTask != null) {
				PopTimeActivity.timerTask.cancel();
				PopTimeActivity.timerTask = null;
			}
		}
	}
}
