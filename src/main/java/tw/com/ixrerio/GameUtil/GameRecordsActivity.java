/*
 * Lists the user's game records and offers a way on to the coupon list. onCreate sets up the
 * header and a vertical RecyclerView, shows a loading dialog, and starts the request task on a new
 * thread; the result task is only stored in callbackTask. The header back icon and the hardware
 * back key both return to GameIndexActivity with CLEAR_TOP instead of just finishing, which
 * removes this screen and anything above the index. cGo goes through the same index with
 * isGoCouponList, where the index raises AppFlags.goCouponList and closes.
 */
package tw.com.ixrerio.GameUtil;

import app.base.AppDialogs;
import app.game.RecordsResultTask;
import app.game.GameRecordsRequest;
import app.game.RecordsAdapter;
import app.util.JsonHelper;
import app.util.LoadingDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

public class GameRecordsActivity extends AppDialogs {

    public GameRecordsActivity selfActivity;

    public String requestUrl = "";

    public SharedPreferences prefs;

    public JSONObject json;

    public JsonHelper helper = new JsonHelper();
    public int resultCode = 0;
    public String logTag = "GameRecordsActivity";
    /**
     * These statics are shared by every instance, so tasks can reach them without a reference to
     * it; goImage is cleared when the activity that set it is destroyed.
     */
    public static ImageView goImage;
    public static String couponCount = "", errorCode = "", errorMessage = "";
    public static JSONObject errorJson;

    public Runnable fetchTask, callbackTask;
    public RecyclerView recordsList;
    private List datas = new ArrayList<>();
    private List sources = new ArrayList<>();
    public RecordsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_records);
        selfActivity = this;

        //set title
        findViewById(R.id.back_icon).setVisibility(View.VISIBLE);
        TextView mainTitle = findViewById(R.id.tv_main_title);
        mainTitle.setVisibility(View.VISIBLE);
        mainTitle.setText(R.string.title_game);

        RelativeLayout headerLayout = findViewById(R.id.rl_1);

        goImage = findViewById(R.id.iv_go);

        recordsList = findViewById(R.id.recyclerView);
        // A LinearLayoutManager built with just a context lays rows out vertically, one under
        // another.
        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(selfActivity);
        recordsList.setLayoutManager(recyclerLayoutManager);

        // The result code is cleared before the records load.
        resultCode = 0;

        LoadingDialog.show(selfActivity);
        fetchTask = new GameRecordsRequest(GameRecordsActivity.this);
        callbackTask = new RecordsResultTask(GameRecordsActivity.this);

        (new Thread(null, fetchTask, "MagentoBackground")).start();

    }

    public void tBack(View v) {
        Intent intent = new Intent();
        intent.setClass(selfActivity, GameIndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void cGo(View v) {
        // couponCount is a shared static, so it holds whatever value was last stored there. The
        // only blocked case is exactly "0"; its default "" still lets the tap through.
        if (!couponCount.equals("0")) {
            Intent intent = new Intent();
            intent.setClass(selfActivity, GameIndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isGoCouponList", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true marks the back key as handled, so the base class's default handling,
        // which would finish this screen, is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(selfActivity, GameIndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return (super.onKeyDown(keyCode, event));
    }

    @Override
    protected void onDestroy() {
        // The identity check matters when a second instance has already replaced goImage in its
        // own onCreate: this older instance's view no longer matches, so the newer reference is
        // kept.
        if (goImage == findViewById(R.id.iv_go)) {
            goImage = null;
        }
        super.onDestroy();
    }

}
