package tw.com.ixrerio.View;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tw.com.kingcomeglasses.R;

/**
 * Popup telling the member a coupon was claimed: the extras "message1" and "message2" are its two
 * lines ("status" is "COUPON_SUCCESS"); the close button ends it.
 */
public class PopCouponSuccessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lines come straight from the intent; a missing extra leaves that line blank.
        setContentView(R.layout.activity_pop_coupon_success);
        ((TextView) findViewById(R.id.tv_message1)).setText(getIntent().getStringExtra("message1"));
        ((TextView) findViewById(R.id.tv_message2)).setText(getIntent().getStringExtra("message2"));
        // Closing only ends this popup; nothing is returned to the caller.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
