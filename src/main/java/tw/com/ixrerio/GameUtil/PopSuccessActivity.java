/*
 * Shows the prize popup of a game round from the extras it was started with. strImage picks the
 * content: when it is empty, the prize text in strGet is shown in the info block; otherwise the
 * coupon image is loaded from that URL with Picasso. strCount then picks the buttons and the
 * remaining-plays line. The buttons lead back to the play screen in strGame, to the coupon list
 * through GameIndexActivity, or to MainActivity.
 */
package tw.com.ixrerio.GameUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class PopSuccessActivity extends Activity {
    public ImageView topImage, againButton, recordsButton, homeButton, couponImage;
    public TextView countView, prizeView;
    public Intent intent;
    public PopSuccessActivity selfActivity;
    public String imageUrl = "", prizeText = "", countText = "";
    public LinearLayout infoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pop_success);
        selfActivity = this;

        intent = getIntent();
        countText = intent.getStringExtra("strCount");
        prizeText = intent.getStringExtra("strGet");
        imageUrl = intent.getStringExtra("strImage");

        topImage = findViewById(R.id.iv_top);

        againButton = findViewById(R.id.iv_again_btn);

        recordsButton = findViewById(R.id.iv_records);

        homeButton = findViewById(R.id.iv_home_btn);

        countView = findViewById(R.id.tv_count);

        prizeView = findViewById(R.id.tv_get);

        infoLayout = findViewById(R.id.ll_info);

        couponImage = findViewById(R.id.iv_coupon);

        // In the image branch, the info block and title image are left as the layout defines them;
        // only the coupon image is made visible.
        if (imageUrl.isEmpty()) {
            //normal
            topImage.setImageResource(R.drawable.title_popup_success);
            infoLayout.setVisibility(View.VISIBLE);
            couponImage.setVisibility(View.GONE);

            //set message
            prizeView.setText(prizeText);
        } else {
            //img
            couponImage.setVisibility(View.VISIBLE);

            // fit() scales the image to the ImageView's measured size, and hy_01 is shown both
            // while loading and if the load fails.
            Picasso.get()
                    .load(imageUrl.isEmpty() ? null : imageUrl)
                    .fit()
                    .error(R.drawable.hy_01)
                    .placeholder(R.drawable.hy_01)
                    .into(couponImage);
        }

        // As in the fail popup, an empty or "0" count means no plays left and shows the home
        // button with the _d records image.
        if (countText.isEmpty() || countText.equals("0")) {
            recordsButton.setImageResource(R.drawable.btn_game_records_d);
            againButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.VISIBLE);

            //set message
            countView.setText(Html.fromHtml("今日已無機會，明日繼續來中獎"));
        }else {
            recordsButton.setImageResource(R.drawable.btn_game_records);
            againButton.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.GONE);

            //set message
            countView.setText(Html.fromHtml("今日還有 " + "<font color='#e03151'>" + countText + "</font>" + " 次機會，快來戳戳中大獎"));
        }
    }

    public void cGoAgain(View v) {
        // strGame names the play screen that opened this popup.
        Intent intent = new Intent();
        intent.setClassName(selfActivity, this.intent.getStringExtra("strGame"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void cGoRecords(View v) {
        Intent intent = new Intent();
        intent.setClass(selfActivity, GameIndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isGoCouponList", true);
        startActivity(intent);
    }

    public void cGoHome(View v) {
        Intent intent = new Intent(selfActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
