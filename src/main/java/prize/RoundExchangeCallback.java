/*
 * Shows the outcome of a prize exchange, acting on the resultCode, message, image and errorCode
 * left on the shared GameRoundPlayActivity. It hides the choice layout first. It then opens a
 * success screen, a finish dialog, a network error or a server error, and any other code only
 * hides the layout.
 */
package prize;

import app.base.AppDialogs;

import android.content.Intent;
import android.view.View;

import tw.com.ixrerio.GameRound.GameRoundPlayActivity;
import tw.com.ixrerio.GameUtil.PopSuccessActivity;
import tw.com.kingcomeglasses.R;

public class RoundExchangeCallback implements Runnable{
    public final GameRoundPlayActivity activity;

    public RoundExchangeCallback(GameRoundPlayActivity playActivity){
        activity = playActivity;
    }
    @Override
    public void run() {
        // chooseLayout, made visible for resultCode 11 by RoundPointCallback, is hidden on every
        // outcome, errors included.
        activity.chooseLayout.setVisibility(View.GONE);

        switch (activity.resultCode) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity.activity, PopSuccessActivity.class);
                // strCount still carries the count from the earlier prize response, since the
                // exchange does not change count.
                intent.putExtra("strCount", activity.count);
                intent.putExtra("strGame", activity.activity.getClass().getName());
                intent.putExtra("strGet", activity.message);
                intent.putExtra("strImage", activity.image);
                activity.startActivity(intent);
                break;
            case 2:
                // Unlike the spin's code 2, a refused exchange shows the server message in a
                // finish dialog rather than the fail screen.
                AppDialogs.showFinishDialog(activity.activity, activity.message);
                break;
            case 4:
            case 8:
                AppDialogs.showOneButtonDialog(activity.activity, activity.activity.getResources().getString(R.string.err_network));
                // After an error the wheel takes another spin.
                activity.pointButton.setClickable(true);
                break;
            case 999:
                // A server error whose code matches the token error string logs the user out and
                // restarts; other server errors show their message and make pointButton clickable
                // again.
                if (activity.errorCode.equals(activity.activity.getResources().getString(R.string.err_code_token))) {
                    AppDialogs.logoutAndRestart(activity.activity);
                } else {
                    AppDialogs.showOneButtonDialog(activity.activity, activity.message);
                    activity.pointButton.setClickable(true);
                }
        }
    }
}
