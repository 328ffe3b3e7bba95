/*
 * Shows the no-prize popup of a game round, with text and buttons chosen from the extras it was
 * started with. strGet is shown as the prize line, and strCount decides the layout: no chances
 * left shows the home button, otherwise the play-again button. The buttons lead back to the play
 * screen named in strGame, to the coupon list through GameIndexActivity, or to MainActivity.
 */
package tw.com.ixrerio.GameUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class PopFailActivity extends Activity {
    public ImageView topImage, againButton, recordsButton, homeButton;
    public TextView messageView;
    public Intent intent;
    public PopFailActivity selfActivity;
    public String prizeText = "", countText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pop_fail);
        selfActivity = this;

        intent = getIntent();
        countText = intent.getStringExtra("strCount");
        prizeText = intent.getStringExtra("strGet");

        topImage = findViewById(R.id.iv_top);

        againButton = findViewById(R.id.iv_again_btn);

        recordsButton = findViewById(R.id.iv_records);

        homeButton = findViewById(R.id.iv_home_btn);

        messageView = findViewById(R.id.tv_count);

        TextView prizeTextView = findViewById(R.id.tv_get);
        prizeTextView.setText(prizeText);

        // An empty or "0" count means no plays left. For example, "0" swaps in the _d records
        // image, the fail title and the home button, while "2" shows the again button and leaves
        // the title image as the layout defines it.
        if (countText.isEmpty() || countText.equals("0")) {
            topImage.setImageResource(R.drawable.title_popup_fail);
            homeButton.setVisibility(View.VISIBLE);
            againButton.setVisibility(View.GONE);

            recordsButton.setImageResource(R.drawable.btn_game_records_d);
            recordsButton.setVisibility(View.VISIBLE);

            messageView.setText(Html.fromHtml("沒中也別氣餒, 明天會更好"));
        } else {
            homeButton.setVisibility(View.GONE);
            againButton.setVisibility(View.VISIBLE);

            recordsButton.setImageResource(R.drawable.btn_game_records);
            recordsButton.setVisibility(View.VISIBLE);

            messageView.setText(Html.fromHtml("沒中也別氣餒, 下次會更好"));
        }
    }

    public void cGoAgain(View v) {
        // strGame names the play screen that opened this popup.
        Intent intent = new Intent();
        intent.setClassName(selfActivity, this.intent.getStringExtra("strGame"));
        // With CLEAR_TOP, if that play screen is already in the task it is brought forward, and
        // the screens above it, this popup included, are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Going through the index with isGoCouponList makes it finish at once after setting
     * AppFlags.goCouponList.
     */
    public void cGoRecords(View v) {
        Intent intent = new Intent();
        intent.setClass(selfActivity, GameIndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isGoCouponList", true);
        startActivity(intent);
    }

    public void cGoHome(View v) {
        Intent intent = new Intent(selfActivity, MainActivity.class);
        // Adding SINGLE_TOP to CLEAR_TOP lets an existing MainActivity receive the intent through
        // onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
