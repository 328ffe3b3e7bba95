/*
 * Runs a slot-machine screen with three icon views: cPoint animates the lever image for 500 ms and
 * starts a point request through SlotsPointTask and SlotsPointCallback, and a separate action
 * starts a prize exchange through SlotsExchangeTask and SlotsExchangeCallback. Each request resets
 * resultCode, stores its task and callback in worker and callback, and runs worker on a new
 * thread; only the exchange shows the loading dialog. Three arrays list reel icon sequences, and
 * the public fields here are the state the task and callback classes share with the activity.
 */
package tw.com.ixrerio.GameSlots;

import app.base.AppDialogs;

import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.slots.tasks.SlotsExchangeCallback;
import app.slots.tasks.SlotsExchangeTask;
import app.slots.tasks.SlotsPointCallback;
import app.slots.tasks.SlotsPointTask;

import app.game.RewardAdapter;

import app.util.JsonHelper;
import app.util.LoadingDialog;

import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

public class GameSlotsPlayActivity extends AppDialogs {
    public SharedPreferences prefs;
    public GameSlotsPlayActivity activity;
    public String requestUrl = "";
    public JsonHelper session = new JsonHelper();

    public ConstraintLayout chooseLayout;
    public RecyclerView pointRecycler;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    /**
     * Reset to 0 before each request so an earlier request's code does not carry over.
     */
    public int resultCode = 0;
    public String errorCode = "";
    public String message = "";
    public String count = "";
    public String prizeSlot = "";
    public String selfSelect = "";
    public String tx = "";
    public RewardAdapter rewardAdapter;
    public JSONObject responseJson = new JSONObject();
    public String status = "";
    public String image = "";
    /**
     * bar is the lever image: it rests on the bar drawable and shows bar_pull for 500 ms after
     * each pull.
     */
    public ImageView bar;
    public ImageView pullButton;

    public Runnable worker;
    public Runnable callback;
    public JSONObject json;

    /**
     * Each reel array holds 23 drawable ids drawn from the same three icons, btn_icon01 to
     * btn_icon03, in a different order per reel; for example, reel1 starts 01, 03, 02 while reel2
     * starts 03, 02, 01.
     */
    public int[] reel1Icons = {
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon02,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon02,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon02,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01
    };

    public int[] reel2Icons = {
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon02,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon02,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon02,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03
    };

    public int[] reel3Icons = {
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon02,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon02,
        R.drawable.btn_icon03,
        R.drawable.btn_icon01,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02,
        R.drawable.btn_icon01,
        R.drawable.btn_icon03,
        R.drawable.btn_icon02
    };

    public GameSlotsPlayActivity() {
        new Matrix();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_slots_play);

        activity = this;

        this.findViewById(R.id.back_icon).setVisibility(View.VISIBLE);
        TextView title = (TextView)findViewById(R.id.tv_main_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.title_game);

        chooseLayout = (ConstraintLayout) findViewById(R.id.cl_choose);
        pointRecycler = (RecyclerView) findViewById(R.id.rv_list);
        chooseLayout.setVisibility(View.GONE);

        icon1 = (ImageView) findViewById(R.id.iv_icon1);
        icon2 = (ImageView) findViewById(R.id.iv_icon2);
        icon3 = (ImageView) findViewById(R.id.iv_icon3);
        bar = (ImageView) findViewById(R.id.iv_bar);
        bar.setImageResource(R.drawable.bar);
        pullButton = (ImageView) findViewById(R.id.iv_btn_point_game);

        // Only the pull button is made clickable here; cPoint disables it, and nothing in this
        // class enables it again.
        pullButton.setClickable(true);
    }


    public void tBack(View view) {
        this.finish();
    }

    public void cPoint(View view) {
        pullButton.setClickable(false);
        bar.setImageResource(R.drawable.bar_pull);
        // The Handler is created inside a click handler, which runs on the main thread, so the
        // delayed reset also runs there, where views may be changed; 500 ms later the lever
        // returns to rest.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bar.setImageResource(R.drawable.bar);
            }
        }, 500);

        // No loading dialog is shown for the pull, unlike cGoExchangePrize; resultCode is still
        // reset to 0 first.
        resultCode = 0;
        worker = new SlotsPointTask(GameSlotsPlayActivity.this);
        callback = new SlotsPointCallback(GameSlotsPlayActivity.this);
        // callback is assigned before the thread starts, so it is set when the task runs.
        new Thread(null, worker, "MagentoBackground").start();
    }

    public void cGoExchangePrize(View view) {
        resultCode = 0;
        LoadingDialog.show(activity);

        worker = new SlotsExchangeTask(GameSlotsPlayActivity.this);
        callback = new SlotsExchangeCallback(GameSlotsPlayActivity.this);
        new Thread(null, worker, "MagentoBackground").start();
    }
}
