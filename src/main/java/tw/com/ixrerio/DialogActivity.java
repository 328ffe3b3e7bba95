/*
 * Shows a single-message screen whose icon and text come from the launching intent's "type" and
 * "msg" extras; closeLayout finishes it with no transition animation.
 */
package tw.com.ixrerio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.kingcomeglasses.R;

public class DialogActivity extends Activity {
    public String type = "";
    public String message = "";
    public void closeLayout(View vv) {
        this.finish();
        overridePendingTransition(0, 0);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        this.type = it.getStringExtra("type");
        this.message = it.getStringExtra("msg");
        setContentView(R.layout.activity_dialog);

        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        TextView textView = (TextView) findViewById(R.id.textView);
        // Type "1" shows the success icon and "999" the plain box; any other value keeps whatever
        // image the layout sets.
        if(this.type.equals("1")) {
            imageView.setImageResource(R.mipmap.msgboxsuccess);
        } else if(this.type.equals("999")) {
            imageView.setImageResource(R.mipmap.msgbox);
        }
        textView.setText(this.message);
    }
}
