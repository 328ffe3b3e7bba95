package tw.com.ixrerio.View;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.phoneverify.HelloDelayTask;
import tw.com.kingcomeglasses.R;

/**
 * The welcome screen MainActivity shows over itself at start; HelloDelayTask closes it after a moment and tells
 * MainActivity.
 */
public class HelloActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello);
        // The 2000 ms delay is how long the welcome screen stays up before HelloDelayTask closes
        // it.
        new Handler().postDelayed(new HelloDelayTask(this), 2000);
    }
}
