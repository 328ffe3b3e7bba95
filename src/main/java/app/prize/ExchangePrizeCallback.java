/*
 * Runs on the UI thread after the prize exchange request and turns the result code left in the
 * shared activity fields into the next screen. It first hides the reward chooser and then branches
 * on the code. 1 opens the success screen, 2 shows the finish dialog, and 4 and 8 show the network
 * error. 999 either logs out on the token error code or shows the server message. Any other code
 * has no case, so the only effect is that the chooser is hidden. Every error branch except the
 * logout makes the nine tiles clickable again.
 */
package app.prize;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.base.AppDialogs;

import tw.com.ixrerio.Game.GamePlayActivity;
import tw.com.ixrerio.GameUtil.PopSuccessActivity;
import tw.com.kingcomeglasses.R;

public class ExchangePrizeCallback implements Runnable {
    public final GamePlayActivity activity;

    public ExchangePrizeCallback(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hidden before the switch, so the chooser closes for every outcome, including errors and
        // codes with no case.
        activity.chooseLayout.setVisibility(View.GONE);
        switch (activity.resultCode) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity.activity, PopSuccessActivity.class);
                intent.putExtra("strCount", activity.count);
                intent.putExtra("strGame", activity.activity.getClass().getName());
                intent.putExtra("strGet", activity.message);
                intent.putExtra("strImage", activity.image);
                activity.startActivity(intent);
                break;
            case 2:
                AppDialogs.showFinishDialog(activity.activity, activity.message);
                break;
            case 4:
            case 8:
                AppDialogs.showOneButtonDialog(activity.activity,
                                               activity.activity
                                                       .getResources()
                                                       .getString(R.string.err_network));
                // After an error the tiles take another tap.
                for (ImageView point : new ImageView[]{activity.point1, activity.point2, activity.point3, activity.point4, activity.point5, activity.point6, activity.point7, activity.point8, activity.point9}) point.setClickable(true);
                break;
            case 999:
                // The server error code is compared with the token-error string. A match ends the
                // session through logoutAndRestart instead of showing the message, and the tiles
                // are left as they were.
                if (activity.errorCode.equals(activity.activity
                                                      .getResources()
                                                      .getString(R.string.err_code_token)))
                    AppDialogs.logoutAndRestart(activity.activity);
                else {
                    AppDialogs.showOneButtonDialog(activity.activity, activity.message);
                    for (ImageView point : new ImageView[]{activity.point1, activity.point2, activity.point3, activity.point4, activity.point5, activity.point6, activity.point7, activity.point8, activity.point9}) point.setClickable(true);
                }
                break;
        }
    }
}
