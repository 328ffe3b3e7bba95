package tw.com.ixrerio.View;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import app.base.AppFlags;
import tw.com.kingcomeglasses.R;

/**
 * Shown instead of PopCheckActivity while a code was sent less than a minute ago: the seconds left before another
 * code can be asked for. CountdownTask, run by timer every second, counts AppFlags.resendCountdown down and updates
 * timerView.
 */
public class PopTimeActivity extends Activity {
    /**
     * Static so CountdownTask can update the view from outside this instance; it points at the
     * most recently created screen.
     */
    public static TextView timerView;
    public static Timer timer;
    public static TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_time);
        timerView = (TextView) findViewById(R.id.tv_time);
        // Shows the remaining seconds at once, before the first timer tick.
        timerView.setText(AppFlags.resendCountdown + "");
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
