/*
 * Runs on the UI thread after the draw request and reads the shared activity fields that the task
 * filled. Codes 1 and 2 open the success or fail screen with count and message, and 1 also sends
 * image. Code 11 shows the reward chooser and binds a new RewardAdapter over the prize list; the
 * exchange task later reads the selected coupon id from that adapter. Codes 4, 8 and 999 end in a
 * dialog or, for the token error, a logout. Any code without a case does nothing.
 */
package app.prize;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.AppDialogs;
import app.game.RewardAdapter;

import tw.com.ixrerio.Game.GamePlayActivity;
import tw.com.ixrerio.GameUtil.PopFailActivity;
import tw.com.ixrerio.GameUtil.PopSuccessActivity;
import tw.com.kingcomeglasses.R;

/**
 * UI-thread handler that turns the resultCode code left by a task into a screen or dialog.
 */
public class PointGameCallback implements Runnable {
    public final GamePlayActivity activity;

    public PointGameCallback(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent;
        switch (activity.resultCode) {
            case 1:
                intent = new Intent();
                intent.setClass(activity.activity, PopSuccessActivity.class);
                // count holds the "count" field and image the "image" field, as the
                // task filled them.
                intent.putExtra("strCount", activity.count);
                intent.putExtra("strGame", activity.activity.getClass().getName());
                intent.putExtra("strGet", activity.message);
                intent.putExtra("strImage", activity.image);
                activity.startActivity(intent);
                break;
            case 2:
                intent = new Intent();
                intent.setClass(activity.activity, PopFailActivity.class);
                // The fail screen gets no image extra, unlike the success screen.
                intent.putExtra("strCount", activity.count);
                intent.putExtra("strGame", activity.activity.getClass().getName());
                intent.putExtra("strGet", activity.message);
                activity.startActivity(intent);
                break;
            case 3:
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
            case 11:
                // The chooser is made visible before its list is bound. The exchange callback
                // hides it again whatever the exchange result.
                activity.chooseLayout.setVisibility(View.VISIBLE);
                // A new adapter replaces any earlier one on every result 11, so the coupon
                // selection read by the exchange task starts again from this adapter.
                activity.rewardAdapter =
                        new RewardAdapter(activity.activity, activity.responseJson);
                // A fresh LinearLayoutManager is set each time, which lays the rewards out as a
                // vertical list.
                activity.pointRecycler.setLayoutManager(new LinearLayoutManager(activity.activity));
                activity.pointRecycler.setAdapter(activity.rewardAdapter);
                break;
            case 999:
                // errorCode holds the error "code" here; it is non-null whenever resultCode is
                // 999.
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
