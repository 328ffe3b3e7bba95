/*
 * Runs a pick-a-tile game screen with nine tiles: tapping one marks it broken, locks every tile
 * and starts a point request, while a separate action starts a prize exchange. Each request
 * follows the same order: reset resultCode to 0, show the loading dialog, store a new task in
 * worker and its matching callback in callback, then run worker on a new thread. The task and
 * callback objects receive this activity, and the public fields here (resultCode, status, message,
 * count, responseJson and the rest) are the state they share with it.
 */
package tw.com.ixrerio.Game;

import app.base.AppDialogs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.prize.ExchangePrizeCallback;
import app.prize.ExchangePrizeTask;
import app.prize.PointGameCallback;
import app.prize.PointGameTask;

import app.game.RewardAdapter;

import app.util.JsonHelper;
import app.util.LoadingDialog;

import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

public class GamePlayActivity extends AppDialogs {
    public SharedPreferences prefs;
    public GamePlayActivity activity;
    public String requestUrl = "";
    public JsonHelper session = new JsonHelper();

    public ConstraintLayout chooseLayout;
    public RecyclerView pointRecycler;
    public ImageView point1;
    public ImageView point2;
    public ImageView point3;
    public ImageView point4;
    public ImageView point5;
    public ImageView point6;
    public ImageView point7;
    public ImageView point8;
    public ImageView point9;
    /**
     * Set to 0 before every request so a code left from an earlier request does not carry over.
     */
    public int resultCode = 0;
    public String status = "";
    public String errorCode = "";
    public String message = "";
    public String count = "";
    public String tx = "";
    public RewardAdapter rewardAdapter;

    public JSONObject responseJson = new JSONObject();
    public String image = "";

    /**
     * worker is the Runnable started on the background thread; callback holds the object built for
     * the same request, and both are replaced on each new request.
     */
    public Runnable worker;
    public Runnable callback;
    public JSONObject errorJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);

        activity = this;

        findViewById(R.id.back_icon).setVisibility(View.VISIBLE);
        TextView title = (TextView)findViewById(R.id.tv_main_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.title_game);

        chooseLayout = (ConstraintLayout) findViewById(R.id.cl_choose);
        pointRecycler = (RecyclerView) findViewById(R.id.rv_list);
        chooseLayout.setVisibility(View.GONE);

        point1 = (ImageView) findViewById(R.id.iv_point_1);
        point2 = (ImageView) findViewById(R.id.iv_point_2);
        point3 = (ImageView) findViewById(R.id.iv_point_3);
        point4 = (ImageView) findViewById(R.id.iv_point_4);
        point5 = (ImageView) findViewById(R.id.iv_point_5);
        point6 = (ImageView) findViewById(R.id.iv_point_6);
        point7 = (ImageView) findViewById(R.id.iv_point_7);
        point8 = (ImageView) findViewById(R.id.iv_point_8);
        point9 = (ImageView) findViewById(R.id.iv_point_9);

        // All nine tiles start clickable; cPoint turns every one off, and nothing in this class
        // turns them back on.
        point1.setClickable(true);
        point2.setClickable(true);
        point3.setClickable(true);
        point4.setClickable(true);
        point5.setClickable(true);
        point6.setClickable(true);
        point7.setClickable(true);
        point8.setClickable(true);
        point9.setClickable(true);
    }


    public void tBack(View view) {
        this.finish();
    }

    /**
     * Odd tiles (1, 3, 5, 7, 9) get the broken01 image and even tiles (2, 4, 6, 8) get broken02;
     * for example, tapping point4 shows broken02. A view matching no tile keeps its image but
     * still locks the tiles and starts the request.
     */
    public void cPoint(View view) {
        int id = view.getId();

        if (id == point1.getId() || id == point3.getId() || id == point5.getId()
                || id == point7.getId() || id == point9.getId()) {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.btn_game_icon_broken01);
        } else if (id == point2.getId() || id == point4.getId() || id == point6.getId()
                || id == point8.getId()) {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.btn_game_icon_broken02);
        }

        point1.setClickable(false);
        point2.setClickable(false);
        point3.setClickable(false);
        point4.setClickable(false);
        point5.setClickable(false);
        point6.setClickable(false);
        point7.setClickable(false);
        point8.setClickable(false);
        point9.setClickable(false);

        // Reset before each request; the task and callback classes are expected to work with this
        // result code.
        resultCode = 0;
        LoadingDialog.show(activity);

        worker = new PointGameTask(GamePlayActivity.this);
        callback = new PointGameCallback(GamePlayActivity.this);
        // callback is assigned before the thread starts, so it is already set when the task runs.
        new Thread(null, worker, "MagentoBackground").start();
    }

    /**
     * Unlike cPoint, this leaves the tiles' clickable state as it is.
     */
    public void cGoExchangePrize(View view) {
        resultCode = 0;
        LoadingDialog.show(activity);

        worker = new ExchangePrizeTask(GamePlayActivity.this);
        callback = new ExchangePrizeCallback(GamePlayActivity.this);
        new Thread(null, worker, "MagentoBackground").start();
    }
}
