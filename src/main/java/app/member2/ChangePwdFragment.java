/*
 * Shows the member password-change form. The done button checks three inputs, and when all pass it
 * starts a PasswordChangeTask on a background thread with a PasswordChangeResultTask as its UI
 * step, both given this fragment. The tasks can reach its public fields and share state through
 * them. On each onCreateView an async callback dismisses the loading dialog and clears the three
 * fields. Hiding the keyboard happens on background taps, on submit and on stop.
 */
package app.member2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import tw.com.kingcomeglasses.R;

import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import app.util.AsyncTaskRunner;
import app.util.TaskCallback;

/**
 * R.layout.fragment_change_pwd 會員-修改密碼
 */

public class ChangePwdFragment extends BaseFragment {

    public View view;
    /**
     * Static and reassigned on every onCreateView, so listeners and tasks use the current host.
     */
    public static Activity activity;

    public EditText randPwdInput, newPwdInput1, newPwdInput2;
    public LinearLayout errRandPwdLayout, errNewPwd1Layout, errNewPwd2Layout;
    public String randPwd, newPwd1, newPwd2;
    public String requestUrl = "";

    public SharedPreferences prefs;
    public JsonHelper json = new JsonHelper();
    /**
     * Reset to 0 before each submission.
     */
    public int taskStatus = 0;
    public Runnable submitTask;
    public Runnable uiTask;

    /**
     * Public so that the task objects, which are handed this fragment, can read and write them.
     */
    public JSONObject response;
    public String errorCode = "";
    public String message = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getActivity();

        // The layout is inflated and wired only the first time; later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.fragment_change_pwd, null);

            ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            errRandPwdLayout = (LinearLayout) view.findViewById(R.id.ll_err_rand_pwd);
            errNewPwd1Layout = (LinearLayout) view.findViewById(R.id.ll_err_new_pwd1);
            errNewPwd2Layout = (LinearLayout) view.findViewById(R.id.ll_err_new_pwd2);

            randPwdInput = (EditText) view.findViewById(R.id.et_rand_pwd);
            newPwdInput1 = (EditText) view.findViewById(R.id.et_new_pwd1);
            newPwdInput2 = (EditText) view.findViewById(R.id.et_new_pwd2);

            LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_all);

            // Tapping the background area hides the soft keyboard.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtil.hideKeyboard(activity);
                }
            });

            ImageView ivDone = (ImageView) view.findViewById(R.id.iv_done);

            ivDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtil.hideKeyboard(activity);

                    randPwd = randPwdInput.getText().toString();
                    newPwd1 = newPwdInput1.getText().toString();
                    newPwd2 = newPwdInput2.getText().toString();

                    // 欄位檢查
                    boolean submitFlag = true;

                    // Every check runs and sets its own error row, so all problems show at once.
                    // For example, an empty old password with new "abc" and confirmation "abd"
                    // shows rows 1 and 3, hides row 2, and sends nothing.
                    if (randPwd.isEmpty()) {
                        errRandPwdLayout.setVisibility(View.VISIBLE);
                        submitFlag = false;
                    } else {
                        errRandPwdLayout.setVisibility(View.INVISIBLE);
                    }

                    if (newPwd1.isEmpty()) {
                        errNewPwd1Layout.setVisibility(View.VISIBLE);
                        submitFlag = false;
                    } else {
                        errNewPwd1Layout.setVisibility(View.INVISIBLE);
                    }

                    // Two empty new passwords are equal, but the empty newPwd1 check above has
                    // already blocked that case.
                    if (newPwd1.equals(newPwd2)) {
                        errNewPwd2Layout.setVisibility(View.INVISIBLE);
                    } else {
                        errNewPwd2Layout.setVisibility(View.VISIBLE);
                        submitFlag = false;
                    }

                    if (submitFlag) {

                        taskStatus = 0;
                        LoadingDialog.show(activity);
                        // New task objects are built for each submission, so each gets this
                        // fragment's current field values.
                        submitTask = new PasswordChangeTask(ChangePwdFragment.this);
                        uiTask = new PasswordChangeResultTask(ChangePwdFragment.this);

                        // Runs the request off the main thread; the loading dialog shown above
                        // stays up until the task closes it.
                        new Thread(null, submitTask, "MagentoBackground").start();
                    }
                }
            });

        }

        // 非同步處理
        new AsyncTaskRunner(
                new TaskCallback() {
                    @Override
                    public void onComplete(Object result) {
                        Log.d("Asynchronous task:", "" + result);
                        LoadingDialog.dismiss();
                        // Clears all three inputs, so the form is blank each time the view is
                        // shown again.
                        randPwdInput.setText("");
                        newPwdInput1.setText("");
                        newPwdInput2.setText("");

                    }
                }
                , activity).execute();

        // The cached view may still be attached from before; it is detached so the container can
        // add it again without a parent conflict.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops.
        KeyboardUtil.hideKeyboard(activity);
    }
}
