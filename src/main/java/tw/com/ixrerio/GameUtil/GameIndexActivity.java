/*
 * Serves as the game's entry screen: it shows the titled header and opens the intro or the records
 * screen on taps. When reached with the isGoCouponList extra, it only sets AppFlags.goCouponList
 * and closes.
 */
package tw.com.ixrerio.GameUtil;

import app.base.AppDialogs;
import app.base.AppFlags;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tw.com.kingcomeglasses.R;

public class GameIndexActivity extends AppDialogs {
    public GameIndexActivity selfActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_index);
        // selfActivity holds this instance so that the click handlers below can pass it as the
        // Intent context.
        selfActivity = this;

        Intent intent = getIntent();
        // Started with isGoCouponList set, this screen only raises AppFlags.goCouponList and closes at
        // once; callers use CLEAR_TOP so the screens above it are dropped too.
        if (intent.getBooleanExtra("isGoCouponList", false)) {
            AppFlags.goCouponList = true;
            // finish() does not end onCreate, so the title setup below still runs on this path
            // before the activity closes.
            finish();
        }

        //set title
        findViewById(R.id.back_icon).setVisibility(View.VISIBLE);
        TextView mainTitle = findViewById(R.id.tv_main_title);
        mainTitle.setVisibility(View.VISIBLE);
        mainTitle.setText(R.string.title_game);
    }

    public void tBack(View v) {
        finish();
    }

    public void cGoTry(View v) {
        Intent intent = new Intent();
        intent.setClass(selfActivity, GameIntroActivity.class);
        startActivity(intent);
    }

    public void cGoRecords(View v) {
        Intent intent = new Intent();
        intent.setClass(selfActivity, GameRecordsActivity.class);
        startActivity(intent);
    }
}
