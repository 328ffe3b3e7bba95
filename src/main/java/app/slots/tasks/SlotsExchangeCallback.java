/*
 * Runs on the UI thread after SlotsExchangeTask and turns the resultCode that task left on the
 * activity into what the player sees: a prize popup, a finish dialog or an error dialog. It reads
 * the message, image, count and errorCode fields the tasks wrote, so it must run only after a task
 * has filled them.
 */
package app.slots.tasks;

import app.base.AppDialogs;

import android.content.Intent;
import android.view.View;

import tw.com.ixrerio.GameSlots.GameSlotsPlayActivity;
import tw.com.ixrerio.GameUtil.PopSuccessActivity;
import tw.com.kingcomeglasses.R;

public class SlotsExchangeCallback implements Runnable {
    private final GameSlotsPlayActivity activity;

    public SlotsExchangeCallback(GameSlotsPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The coupon chooser is hidden before any branch runs, even when the exchange failed.
        activity.chooseLayout.setVisibility(View.GONE);
        switch (activity.resultCode) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity.activity, PopSuccessActivity.class);
                // count still holds the value from the earlier point request.
                intent.putExtra("strCount", activity.count);
                intent.putExtra("strGame", activity.activity.getClass().getName());
                intent.putExtra("strGet", activity.message);
                // The prize image here comes from the exchange response.
                intent.putExtra("strImage", activity.image);
                activity.startActivity(intent);
                break;
            case 2:
                AppDialogs.showFinishDialog(activity.activity, activity.message);
                break;
            case 8:
            case 4:
                AppDialogs.showOneButtonDialog(activity.activity, activity.activity.getResources().getString(R.string.err_network));
                // After an error the lever takes another pull.
                activity.pullButton.setClickable(true);
                break;
            case 999:
                // A server error whose code equals the err_code_token string logs out and restarts
                // instead of allowing a retry; any other code shows the message and re-enables the
                // lever.
                if (activity.errorCode.equals(activity.activity.getResources().getString(R.string.err_code_token))) {
                    AppDialogs.logoutAndRestart(activity.activity);
                } else {
                    AppDialogs.showOneButtonDialog(activity.activity, activity.message);
                    activity.pullButton.setClickable(true);
                }
                break;
        }
    }
}
