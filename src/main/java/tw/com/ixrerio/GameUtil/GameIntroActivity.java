/*
 * Shows the game introduction screen and, on the start tap, checks in the background whether the
 * user may join. cGoIndex shows a loading dialog and builds a request task and a result task that
 * both hold this activity. It runs only the request, on a new thread; the result task is kept in
 * callbackTask and is not run here.
 */
package tw.com.ixrerio.GameUtil;

import app.base.AppDialogs;
import app.game.GameIntroResultHandler;
import app.game.CanJoinGameRequest;
import app.util.JsonHelper;
import app.util.LoadingDialog;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

public class GameIntroActivity extends AppDialogs {

    public GameIntroActivity selfActivity;

    public SharedPreferences prefs;

    public Runnable fetchTask, callbackTask;
    public AlertDialog dialog2;
    public JSONObject errorJson;
    public String requestUrl = "";
    public JsonHelper helper = new JsonHelper();
    public int resultCode = 0;
    public String errorCode = "", message = "", status = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_intro);
        selfActivity = this;

        //set title
        findViewById(R.id.back_icon).setVisibility(View.VISIBLE);
        TextView mainTitle = findViewById(R.id.tv_main_title);
        mainTitle.setVisibility(View.VISIBLE);
        mainTitle.setText(R.string.title_game);
    }

    public void tBack(View v) {
        finish();
    }

    public void cGoIndex(View v) {

        // resultCode is reset per tap so each new request starts with no code.
        resultCode = 0;

        // The loading dialog is shown before the thread starts, so it is up while the request
        // runs; nothing in this class dismisses it.
        LoadingDialog.show(selfActivity);
        fetchTask = new CanJoinGameRequest(GameIntroActivity.this);
        callbackTask = new GameIntroResultHandler(GameIntroActivity.this);

        (new Thread(null, fetchTask, "MagentoBackground")).start();

    }


}
