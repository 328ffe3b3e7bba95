/*
 * Screen for confirming a phone change with an SMS code. Tapping the send icon opens one of two
 * popups, chosen by AppFlags.resendCountdown. Tapping done checks the code field; if it is not
 * empty, it shows the loading dialog and runs UpdatePhoneTask on a new thread, which posts
 * UpdatePhoneResultTask back to the UI thread. The tasks pass results through this fragment's
 * public fields resultCode, errorCode, message, statusText and error. The static activity is used
 * by both tasks; phone and actionType are sent by the request.
 */
package app.member2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import app.base.AppFlags;
import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.View.PopCheckActivity;
import tw.com.ixrerio.View.PopTimeActivity;
import tw.com.kingcomeglasses.R;

public class PhoneEditFragment extends BaseFragment {
    /**
     * phone and actionType are not assigned in this class. They must hold values before the view
     * is shown and before done is tapped, because the view displays phone and the request sends
     * both.
     */
    public static Activity activity;
    public static String phone;
    public static int actionType;

    public View fragmentView;
    public String url = "";
    public JsonHelper jsonHelper = new JsonHelper();
    public JSONObject error;
    public int resultCode = 0;
    public String errorCode = "";
    public String message = "";
    public String statusText = "";
    public SharedPreferences prefs;

    public TextView tvPhone;
    public String code;
    public EditText etCode;
    public LinearLayout errLayout;

    public Runnable updatePhoneTask;
    public Runnable updatePhoneResultTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Static and overwritten each time a view is created, so the tasks use the activity behind
        // the latest view.
        activity = getActivity();

        // Inflated and wired once; later calls reuse the view and its listeners.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_user_open_phone, null); // 實例化

            tvPhone = fragmentView.findViewById(R.id.tv_phone);
            errLayout = fragmentView.findViewById(R.id.ll_err_code);
            etCode = fragmentView.findViewById(R.id.et_code);

            // A tap anywhere on the root layout hides the soft keyboard.
            fragmentView.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtil.hideKeyboard(activity);
                }
            });

            fragmentView.findViewById(R.id.iv_send_sms_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtil.hideKeyboard(activity);
                    Intent intent = new Intent();
                    // AppFlags.resendCountdown 0 opens the SMS check popup with the phone number. Any
                    // other value opens the time popup instead of sending.
                    if (AppFlags.resendCountdown == 0) {
                        intent.setClass(activity, PopCheckActivity.class);
                        intent.putExtra("strPhone", phone);
                        intent.putExtra("strFrom", "Edit");
                    } else {
                        intent.setClass(activity, PopTimeActivity.class);
                    }
                    startActivity(intent);
                }
            });

            fragmentView.findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtil.hideKeyboard(activity);

                    boolean bCheckPass = true;

                    // Only an empty string fails; whitespace such as " " passes. An empty field
                    // shows errLayout and starts no request. UpdatePhoneTask reads etCode again
                    // rather than this field.
                    code = etCode.getText().toString();
                    if (code.isEmpty()) {
                        errLayout.setVisibility(View.VISIBLE);
                        bCheckPass = false;
                    } else {
                        errLayout.setVisibility(View.INVISIBLE);
                    }

                    if (bCheckPass) {
                        // Cleared before the request. UpdatePhoneTask sets it to 1, 2, 4, 8 or 999
                        // before posting the result task.
                        resultCode = 0;
                        LoadingDialog.show(activity);

                        // Both tasks are created before the thread starts, because the request
                        // ends by posting owner.updatePhoneResultTask.
                        updatePhoneTask = new UpdatePhoneTask(PhoneEditFragment.this);
                        updatePhoneResultTask = new UpdatePhoneResultTask(PhoneEditFragment.this);

                        Thread thread = new Thread(null, updatePhoneTask, "MagentoBackground");
                        thread.start();
                    }
                }
            });
        }

        // Posted to the current thread's looper, so it runs after onCreateView returns. It runs on
        // every creation, including reuse of the cached view: it shows phone, clears the typed
        // code and hides the error, unless the activity is finishing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {

                    tvPhone.setText(phone);
                    etCode.setText("");
                    errLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // A reused view may still have the old container as parent, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }

        return fragmentView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the keyboard whenever the fragment stops, so it is not left open over the next
        // screen.
        KeyboardUtil.hideKeyboard(activity);
    }


}
