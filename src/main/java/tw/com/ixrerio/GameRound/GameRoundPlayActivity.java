/*
 * Runs a spinning-wheel game screen: the point button's action starts a spin request through
 * RoundPointTask and RoundPointCallback, and a separate action starts a prize exchange through
 * RoundExchangeTask and RoundExchangeCallback. Each request resets resultCode, shows the loading
 * dialog, stores the task and callback in worker and callback, and runs worker on a new thread.
 * The public fields here are the state the task and callback share with the activity.
 */
package tw.com.ixrerio.GameRound;

import app.base.AppDialogs;

import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import prize.RoundExchangeCallback;
import prize.RoundExchangeTask;
import prize.RoundPointCallback;
import prize.RoundPointTask;

import app.game.RewardAdapter;

import app.util.JsonHelper;
import app.util.LoadingDialog;

import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

public class GameRoundPlayActivity extends AppDialogs {
    public SharedPreferences prefs;
    public GameRoundPlayActivity activity;
    public String requestUrl = "";
    public JsonHelper session = new JsonHelper();

    public ConstraintLayout chooseLayout;
    public RecyclerView pointRecycler;
    public ImageView wheel;
    public ImageView pointButton;
    /**
     * Reset to 0 before each request so an earlier request's code does not carry over.
     */
    public int resultCode = 0;
    public String errorCode = "";
    public String message = "";
    public String count = "";
    public String prizeSlot = "";
    public String selfSelect = "";
    public RewardAdapter rewardAdapter;

    public String tx = "";
    public JSONObject responseJson = new JSONObject();

    public String status = "";
    public String image = "";

    public Runnable worker;
    public Runnable callback;
    public JSONObject json;

    public GameRoundPlayActivity() {
        new Matrix();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_round_play);

        activity = this;

        findViewById(R.id.back_icon).setVisibility(View.VISIBLE);
        TextView title = (TextView)findViewById(R.id.tv_main_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.title_game);

        chooseLayout = (ConstraintLayout) findViewById(R.id.cl_choose);
        pointRecycler = (RecyclerView) findViewById(R.id.rv_list);
        chooseLayout.setVisibility(View.GONE);

        wheel = (ImageView) findViewById(R.id.iv_wheel);
        pointButton = (ImageView) findViewById(R.id.iv_btn_point_game);

        // Both start clickable, but cPoint turns off only pointButton; the wheel's clickable state
        // is not changed anywhere in this class.
        wheel.setClickable(true);
        pointButton.setClickable(true);
    }


    public void tBack(View view) {
        this.finish();
    }

    public void cPoint(View view) {
        // Locked before the request starts, and nothing in this class unlocks it.
        pointButton.setClickable(false);

        resultCode = 0;
        LoadingDialog.show(activity);

        worker = new RoundPointTask(GameRoundPlayActivity.this);
        callback = new RoundPointCallback(GameRoundPlayActivity.this);
        // callback is set before the thread starts, so it is in place when the task runs.
        new Thread(null, worker, "MagentoBackground").start();
    }

    /**
     * Exchanging the prize uses the same result-code reset and loading dialog as the spin.
     */
    public void cGoExchangePrize(View view) {
        resultCode = 0;
        LoadingDialog.show(activity);

        worker = new RoundExchangeTask(GameRoundPlayActivity.this);
        callback = new RoundExchangeCallback(GameRoundPlayActivity.this);
        new Thread(null, worker, "MagentoBackground").start();
    }
}
