/*
 * Animates the prize wheel to a stop angle derived from prizeSlot. After a fixed delay it acts on
 * the resultCode that the prize request left on the shared GameRoundPlayActivity. Outcomes open a
 * success or fail screen, show a finish or error dialog, or show a prize list to choose from,
 * whose adapter is where RoundExchangeTask later reads the chosen id. Only the error branches make
 * pointButton clickable again.
 */
package prize;

import app.base.AppDialogs;
import app.game.RewardAdapter;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;

import tw.com.ixrerio.GameRound.GameRoundPlayActivity;
import tw.com.ixrerio.GameUtil.PopFailActivity;
import tw.com.ixrerio.GameUtil.PopSuccessActivity;
import tw.com.kingcomeglasses.R;

public class RoundPointCallback implements Runnable{
    public final GameRoundPlayActivity activity;

    public RoundPointCallback(GameRoundPlayActivity playActivity){
        activity = playActivity;
    }
    @Override
    public void run() {
        // Spins the wheel, then acts on resultCode once the spin has ended.
        int lastDirection = (int) (Math.random() * 20);
        // Example: prizeSlot "8" with lastDirection 5 gives 738 + 2*36 - 5 = 805 degrees. Each step
        // of prizeSlot moves the stop 36 degrees, and lastDirection (0 to 19) varies it within
        // that. An error before any draw leaves prizeSlot "", which spins as "10".
        int intI = 738 + (10 - Integer.parseInt(activity.prizeSlot.isEmpty() ? "10" : activity.prizeSlot)) * 36 - lastDirection;

        Log.e("SpinLog", "intI = " + intI);

        // The wheel turns from 0 about its own centre each time; 738 degrees is two full turns
        // plus 18, and slot 10 with lastDirection 19 gives the smallest angle, 719 degrees.
        RotateAnimation ra = new RotateAnimation(0, (float) intI,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // setFillAfter keeps the wheel at its final angle after the 3000 ms spin instead of
        // snapping back.
        ra.setFillAfter(true);
        ra.setDuration(3000);
        ra.setRepeatCount(0);
        ra.setInterpolator(new DecelerateInterpolator());
        activity.wheel.startAnimation(ra);

        // new Handler() binds to the calling thread's looper, and the 3500 ms delay lets the 3000
        // ms animation finish half a second before any screen or dialog appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                switch (activity.resultCode) {
                    case 1:
                        intent = new Intent();
                        intent.setClass(activity.activity, PopSuccessActivity.class);
                        intent.putExtra("strCount", activity.count);
                        intent.putExtra("strGame", activity.activity.getClass().getName());
                        intent.putExtra("strGet", activity.message);
                        // The spin's success screen gets an empty image, while the exchange path
                        // passes the reply's image.
                        intent.putExtra("strImage", "");
                        activity.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent();
                        intent.setClass(activity.activity, PopFailActivity.class);
                        intent.putExtra("strCount", activity.count);
                        intent.putExtra("strGame", activity.activity.getClass().getName());
                        intent.putExtra("strGet", activity.message);

                        activity.startActivity(intent);
                        break;
                    // Code 3 comes from a count that is missing, empty or "0".
                    case 3:
                        AppDialogs.showFinishDialog(activity.activity, activity.message);
                        break;
                    case 4:
                    case 8:
                        AppDialogs.showOneButtonDialog(activity.activity, activity.activity.getResources().getString(R.string.err_network));
                        // After an error the wheel takes another spin.
                        activity.pointButton.setClickable(true);
                        break;
                    // The user must pick a prize: the list is built from the prizeList kept in
                    // responseJson, and pointButton is left as it was.
                    case 11:
                        activity.chooseLayout.setVisibility(View.VISIBLE);
                        activity.rewardAdapter = new RewardAdapter(activity.activity, activity.responseJson);
                        activity.pointRecycler.setLayoutManager(new LinearLayoutManager(activity.activity));
                        activity.pointRecycler.setAdapter(activity.rewardAdapter);
                        break;
                    case 999:
                        if (activity.errorCode.equals(activity.activity.getResources().getString(R.string.err_code_token))) {
                            AppDialogs.logoutAndRestart(activity.activity);
                        } else {
                            AppDialogs.showOneButtonDialog(activity.activity, activity.message);
                            activity.pointButton.setClickable(true);
                        }
                        break;
                }
            }
        }, 3500);
    }
}
