/*
 * Turns the prize result from SlotsPointTask into a reel outcome and an optional popup or dialog,
 * then plays the spin. Each reel is a 23-frame AnimationDrawable built from reel1Icons, reel2Icons
 * and reel3Icons, so the entry at index 22 is the frame left showing. The win and lose cases
 * overwrite that entry to fix the final symbols, and their popups are posted with a delay so they
 * appear after the spin. Case 11 instead shows the coupon chooser, whose selected id
 * SlotsExchangeTask later sends.
 */
package app.slots.tasks;

import app.base.AppDialogs;
import app.game.RewardAdapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;

import util.StringUtilKt;

import tw.com.ixrerio.GameSlots.GameSlotsPlayActivity;
import tw.com.ixrerio.GameUtil.PopFailActivity;
import tw.com.ixrerio.GameUtil.PopSuccessActivity;
import tw.com.kingcomeglasses.R;

/**
 * Runs on the UI thread, handling the resultCode that the task set, and then always spins the
 * three reels.
 */
public class SlotsPointCallback implements Runnable {
    private final GameSlotsPlayActivity activity;

    public SlotsPointCallback(GameSlotsPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (activity.resultCode) {
            case 1:
                // Math.random() is in [0, 1), so r is 1, 2 or 3; for example, 0.7 gives (int) 3.1
                // = 3. The same icon goes to all three reels, so a win shows a matching row.
                int r = (int) (Math.random() * 3 + 1);
                int icon = activity.getResources().getIdentifier(StringUtilKt.concat("btn_icon0", r, ""), "drawable", activity.getPackageName());
                activity.reel1Icons[22] = icon;
                activity.reel2Icons[22] = icon;
                activity.reel3Icons[22] = icon;
                // Handler() binds to the looper of the current thread, which is the UI thread
                // here. The 4500 ms delay falls after both the 3795 ms of frames (23 × 165) and
                // the 3570 ms of motion.
                Handler wait = new Handler();
                wait.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(activity.activity, PopSuccessActivity.class);
                        intent.putExtra("strCount", activity.count);
                        intent.putExtra("strGame", activity.activity.getClass().getName());
                        intent.putExtra("strGet", activity.message);
                        intent.putExtra("strImage", "");
                        activity.startActivity(intent);
                    }
                }, 4500);
                break;
            case 2:
                // r1 is only 1 or 2 (0.99 × 2 + 1 = 2.98 truncates to 2), which keeps reel 1 off
                // the 3 that reel 2's fixed btn_icon03 ends in, while reel 3 may take 1 to 3.
                int r1 = (int) (Math.random() * 2 + 1);
                int icon1 = activity.getResources().getIdentifier(StringUtilKt.concat("btn_icon0", r1, ""), "drawable", activity.getPackageName());
                int icon2 = activity.getResources().getIdentifier("btn_icon03", "drawable", activity.getPackageName());
                int r2 = (int) (Math.random() * 3 + 1);
                int icon3 = activity.getResources().getIdentifier(StringUtilKt.concat("btn_icon0", r2, ""), "drawable", activity.getPackageName());
                activity.reel1Icons[22] = icon1;
                activity.reel2Icons[22] = icon2;
                activity.reel3Icons[22] = icon3;
                Handler wait2 = new Handler();
                wait2.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent();
                        // The lose popup gets count and message but no image extra.
                        intent.setClass(activity.activity, PopFailActivity.class);
                        intent.putExtra("strCount", activity.count);
                        intent.putExtra("strGame", activity.activity.getClass().getName());
                        intent.putExtra("strGet", activity.message);
                        activity.startActivity(intent);
                    }
                }, 4500);
                break;
            case 3:
                AppDialogs.showFinishDialog(activity.activity, activity.message);
                break;
            case 8:
            case 4:
                AppDialogs.showOneButtonDialog(activity.activity, activity.activity.getResources().getString(R.string.err_network));
                // After an error the lever takes another pull.
                activity.pullButton.setClickable(true);
                break;
            case 999:
                if (activity.errorCode.equals(activity.activity.getResources().getString(R.string.err_code_token))) {
                    AppDialogs.logoutAndRestart(activity.activity);
                } else {
                    AppDialogs.showOneButtonDialog(activity.activity, activity.message);
                    activity.pullButton.setClickable(true);
                }
                break;
            case 11:
                // The chooser is shown and gets a new RewardAdapter over prizeList on each such
                // result; the reels below still spin with whatever index 22 already holds.
                activity.chooseLayout.setVisibility(View.VISIBLE);
                activity.rewardAdapter = new RewardAdapter(activity.activity,activity.responseJson);
                activity.pointRecycler.setLayoutManager(new LinearLayoutManager(activity.activity));
                activity.pointRecycler.setAdapter(activity.rewardAdapter);
                break;
        }
        // The error cases and case 11 leave index 22 unchanged, so the reels stop on the symbols
        // already stored there.
        AnimationDrawable anim = new AnimationDrawable();
        AnimationDrawable anim2 = new AnimationDrawable();
        AnimationDrawable anim3 = new AnimationDrawable();
        for (int i = 0; i < 23; i++) {
            anim.addFrame(activity.getResources().getDrawable(activity.reel1Icons[i]), 165);
            anim2.addFrame(activity.getResources().getDrawable(activity.reel2Icons[i]), 165);
            anim3.addFrame(activity.getResources().getDrawable(activity.reel3Icons[i]), 165);
        }
        // One-shot playback stops on the last frame, index 22, instead of looping back to the
        // first.
        anim.setOneShot(true);
        anim2.setOneShot(true);
        anim3.setOneShot(true);

        // Each pass moves the view from 0.4 to -1.1 of its own height, speeding up as it goes; 170
        // ms × (20 repeats + the first run) gives 3570 ms of motion.
        TranslateAnimation trA = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.4f, Animation.RELATIVE_TO_SELF, -1.1f);
        trA.setInterpolator(new AccelerateInterpolator());
        trA.setDuration(170);
        trA.setRepeatCount(20);

        // All three icons share one TranslateAnimation instance and are started together.
        activity.icon1.startAnimation(trA);
        activity.icon2.startAnimation(trA);
        activity.icon3.startAnimation(trA);

        activity.icon1.setImageDrawable(anim);
        activity.icon2.setImageDrawable(anim2);
        activity.icon3.setImageDrawable(anim3);
        anim.start();
        anim2.start();
        anim3.start();
    }
}
