package tw.com.ixrerio.View;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tw.com.kingcomeglasses.R;

/**
 * Notice popup: the extras "message1" and "message2" are its two lines. "status" says what it answers; a social
 * login whose account is linked to no member ("LOGIN_FB", "LOGIN_G", "LOGIN_LINE") sends no messages and gets the
 * not-linked notice. The close button ends it.
 */
public class PopKnowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_know);
        // Only message1 gets a fallback.
        String message1 = getIntent().getStringExtra("message1");
        // Social logins with no linked member send no message1, so the not-linked notice is used;
        // a missing message2 simply leaves the second line blank.
        if (message1 == null) {
            message1 = getString(R.string.pop_know_not_linked);
        }
        ((TextView) findViewById(R.id.tv_message1)).setText(message1);
        ((TextView) findViewById(R.id.tv_message2)).setText(getIntent().getStringExtra("message2"));
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
