/*
 * Collects a random password and a new password typed twice, and submits them only when all checks
 * pass. The done button hides the keyboard and copies the three inputs into fields. It then runs
 * every check, so each error line is updated in one tap. On success it shows a loading dialog,
 * starts a request task on a new thread, and keeps a result task in callbackTask. Back is blocked
 * with a message dialog, and the static activity field is what the keyboard and dialog helpers are
 * given.
 */
package tw.com.ixrerio.User;

import app.base.BaseFragment;
import app.member2.ChangePwdResultTask;
import app.member2.ChangePwdTask;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

public class ChangePwdActivity extends Activity {

    public SharedPreferences prefs;

    /**
     * activity is static and is reassigned by each onCreate, so it points at the most recently
     * created instance.
     */
    public static Activity activity;
    public EditText randPwdInput, newPwd1Input, newPwd2Input;
    public LinearLayout errRandPwdLayout, errNewPwd1Layout, errNewPwd2Layout;

    public Runnable fetchTask, callbackTask;
    public JSONObject errorObject;
    public String requestUrl = "", randPwd, newPwd1, newPwd2;
    public JsonHelper helper = new JsonHelper();

    public int resultCode = 0;

    public String errorCode = "", message = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_change_pwd);
        activity = this;

        errRandPwdLayout = findViewById(R.id.ll_err_rand_pwd);
        errNewPwd1Layout = findViewById(R.id.ll_err_new_pwd1);
        errNewPwd2Layout = findViewById(R.id.ll_err_new_pwd2);
        randPwdInput = findViewById(R.id.et_rand_pwd);
        newPwd1Input = findViewById(R.id.et_new_pwd1);
        newPwd2Input = findViewById(R.id.et_new_pwd2);

        LinearLayout allLayout = findViewById(R.id.ll_all);

        // A tap on the outer layout hides the keyboard, giving a way to dismiss it outside the
        // inputs.
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(activity);
            }
        });

        ImageView doneImage = findViewById(R.id.iv_done);

        doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(activity);

                randPwd = randPwdInput.getText().toString();
                newPwd1 = newPwd1Input.getText().toString();
                newPwd2 = newPwd2Input.getText().toString();

                boolean isAllOK = true;

                // Errors use INVISIBLE rather than GONE, so a hidden error keeps its space and the
                // form does not shift.
                if (randPwd.isEmpty()) {
                    isAllOK = false;
                    errRandPwdLayout.setVisibility(View.VISIBLE);
                } else {
                    errRandPwdLayout.setVisibility(View.INVISIBLE);
                }

                if (newPwd1.isEmpty()) {
                    isAllOK = false;
                    errNewPwd1Layout.setVisibility(View.VISIBLE);
                } else {
                    errNewPwd1Layout.setVisibility(View.INVISIBLE);
                }

                // newPwd2 has no empty check of its own. With both new fields empty, the mismatch
                // line stays hidden and only the newPwd1 error shows; with "abc" and "abd", the
                // mismatch error shows.
                if (newPwd1.equals(newPwd2)) {
                    errNewPwd2Layout.setVisibility(View.INVISIBLE);
                } else {
                    errNewPwd2Layout.setVisibility(View.VISIBLE);
                    isAllOK = false;
                }

                if (isAllOK) {
                    // resultCode is reset per submission so an earlier outcome is not reported.
                    resultCode = 0;

                    LoadingDialog.show(activity);
                    fetchTask = new ChangePwdTask(ChangePwdActivity.this);
                    callbackTask = new ChangePwdResultTask(ChangePwdActivity.this);

                    (new Thread(null, fetchTask, "MagentoBackground")).start();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            BaseFragment.showMessageDialog(
                    activity,
                    getResources().getString(R.string.dialog_need_change_pwd)
            );

            // consume the back event
            return true;
        }
        return (super.onKeyDown(keyCode, event));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hiding the keyboard on stop covers leaving the screen without tapping done or the outer
        // layout.
        KeyboardUtil.hideKeyboard(activity);
    }
}
