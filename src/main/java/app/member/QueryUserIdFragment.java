/*
 * Screen for recovering an account by email or SMS: each button calls startRequest, which shows a
 * loading dialog and runs ForgetPasswordRequest on a background thread. That calls
 * sendForgetPassword, which posts to the server, records resultCode and the message, and posts
 * QueryUserIdResultHandler to the UI thread. State travels between these steps through static
 * fields (activity, request body, tasks, result code and message) plus the instance's status and
 * target.
 */
package app.member;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

import app.base.AppFlags;
import app.base.BaseFragment;
import app.util.HttpUtil;
import app.util.JsonHelper;
import app.util.LoadingDialog;

public class QueryUserIdFragment extends BaseFragment {
    // Variables
    public View rootView;

    public static String errorCode = "";
    public static String requestUrl = "";
    public static JSONObject errorJson;
    public String target = "";
    public String status = "";
    public static JsonHelper jsonHelper = new JsonHelper();
    /**
     * Result of the last request: 0 while running, 1 answered, 999 server error, 8 empty response,
     * 4 exception.
     */
    public static int resultCode = 0;
    public static String resultMessage = "";
    public static Runnable requestTask;
    public static Runnable responseTask;
    /**
     * Request body shared by every request; sendForgetPassword writes its way key into this same
     * object, so each call overwrites the previous value.
     */
    public static JSONObject requestParams = new JSONObject();
    public static Activity currentActivity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept static because the background request and the result handler both reach the
        // activity through this field.
        currentActivity = getActivity();

        // The layout is inflated once and reused, so the two button listeners are attached only
        // the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_query_user_id_choose, null);

            ScrollView scrollView = rootView.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            ImageView btn1 = rootView.findViewById(R.id.iv_checkmail);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRequest(QueryUserIdFragment.this,"email");
                }
            });

            ImageView btn2 = rootView.findViewById(R.id.iv_checkphone);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRequest(QueryUserIdFragment.this,"sms");
                }
            });
        }

        // Remove rootView from parent, or will get "IllegalStateException"
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Runs on the background thread started by startRequest, so it may block on the network call;
     * it always ends by posting responseTask, which startRequest set beforehand.
     */
    void sendForgetPassword(JSONObject requestParams, String method) {
        try {
            requestParams.put("way", method);
        } catch (JSONException exc) {
            exc.printStackTrace();
        }

        requestUrl = "https://api.store.example/api/member/sendForgetPasswordV2?";

        String result = null;
        try {
            result = HttpUtil.post(requestUrl, requestParams);
            Log.d("APP", "result=" + result);

            // Dismissed before parsing; the catch dismisses again when the POST throws first.
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                errorJson = jsonHelper.getJSONObject(jsonObject, "error");
                if (errorJson != null) {
                    // Error
                    errorCode = jsonHelper.getString(errorJson, "code");
                    resultMessage = jsonHelper.getString(errorJson, "message");
                    resultCode = 999;
                } else {
                    // No error
                    this.status = jsonHelper.getString(jsonObject, "status");
                    this.target = jsonHelper.getString(jsonObject, "target");
                    resultMessage = jsonHelper.getString(jsonObject, "message");

                    resultCode = 1;
                }
            } else {
                resultCode = 8;
            }
        } catch (Exception exc) {
            LoadingDialog.dismiss();
            resultCode = 4;
            exc.printStackTrace();
        }
        currentActivity.runOnUiThread(responseTask);
    }

    /**
     * Static entry point for both buttons: it records the method in AppFlags, resets resultCode to
     * 0 and creates the handler task before the thread starts, so responseTask is set when
     * sendForgetPassword posts it.
     */
    public static void startRequest(QueryUserIdFragment fragment, String method) {
        AppFlags.queryUserIdMethod = method;
        resultCode = 0;
        LoadingDialog.show(currentActivity);

        requestTask = new ForgetPasswordRequest(fragment, method);
        responseTask = new QueryUserIdResultHandler(fragment);

        new Thread(null, requestTask, "MagentoBackground").start();
    }
}
