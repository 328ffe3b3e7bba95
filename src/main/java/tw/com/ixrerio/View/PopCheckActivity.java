/*
 * Takes a phone number from the launching intent and shows it. The OK button starts the SMS
 * verification request on a background thread behind a loading dialog, and the close button just
 * finishes. Each click picks a request and result task pair from strFrom and stores them in public
 * fields. Those fields, with requestStatus, the error fields and jsonResult, are state these tasks
 * share with the activity.
 */
package tw.com.ixrerio.View;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import app.phoneverify.PopCheckEditResultTask;
import app.phoneverify.PopCheckEditRequestTask;
import app.phoneverify.PopCheckResultTask;
import app.phoneverify.PopCheckRequestTask;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

/**
 * Popup asking to send an SMS verification code to the phone in "strPhone". "strFrom" is "Add" (a new member:
 * PopCheckRequestTask, then PopCheckResultTask) or "Edit" (a member's new phone: PopCheckEditRequestTask, then
 * PopCheckEditResultTask, which also starts the resend countdown). The tasks keep their outcome in these fields.
 */
public class PopCheckActivity extends Activity {
    /**
     * Same object as this; it is set in onCreate so the click listener can pass it to
     * LoadingDialog.
     */
    public Activity activity;
    public String phone, from;
    public int requestStatus = 0;
    public String errorCode = "", errorMessage = "";
    public String requestUrl;
    public SharedPreferences prefs;
    public JSONObject jsonResult;
    public JsonHelper requestData = new JsonHelper();
    public Runnable requestTask, resultTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_pop_check);
        phone = getIntent().getStringExtra("strPhone");
        from = getIntent().getStringExtra("strFrom");
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on every click so that a status left by an earlier attempt does not
                // carry into this one.
                requestStatus = 0;
                // Putting the constant first keeps a missing strFrom from throwing; null or any
                // value other than Edit takes the Add pair.
                if ("Edit".equals(from)) {
                    requestTask = new PopCheckEditRequestTask(PopCheckActivity.this);
                    resultTask = new PopCheckEditResultTask(PopCheckActivity.this);
                } else {
                    requestTask = new PopCheckRequestTask(PopCheckActivity.this);
                    resultTask = new PopCheckResultTask(PopCheckActivity.this);
                }
                LoadingDialog.show(activity);
                // Only requestTask is started here, off the main thread; resultTask is kept in its
                // field and is not run by this method.
                new Thread(null, requestTask, "PopCheckBackground").start();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
