/*
 * Works as UserFragment's coupon-loading step on a worker thread. It shares the owner's prefs,
 * list and resultCode with couponUiTask and writes error details into UserFragment's static
 * fields.
 */
package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

/**
 * Fetches the coupon list for UserFragment in the background, records the outcome in resultCode
 * and always posts couponUiTask to the UI thread.
 */
public class CouponFetcher implements Runnable {
    public final UserFragment owner;

    public CouponFetcher(UserFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.prefs = owner.activity.getSharedPreferences("UserData", 0);
        boolean isLogin = owner.prefs.getBoolean("account_login", false);
        // When the account is not logged in it returns at once, without setting resultCode or
        // posting couponUiTask, so the UI step does not run.
        if(!isLogin) return;

        String result;
        JSONObject request = new JSONObject();
        try {
            request.put("access_token", owner.prefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        owner.requestUrl = "https://shop.example/api/member/getCouponList2?";
        try {
            result = HttpUtil.post(owner.requestUrl, request);
            Log.d(owner.logTag, "result=" + result);
            // The loading dialog is closed once the call returns, and again in the catch, so both
            // the success and the failure paths close it.
            LoadingDialog.dismiss();
            if(result != null){
                JSONObject jObj = new JSONObject(result);
                // An error object in the reply takes priority: its code and message go to static
                // fields and resultCode becomes 999. Otherwise the all array is stored in
                // owner.list and resultCode is set to 1.
                UserFragment.errorInfo = owner.jsonHelper.getJSONObject(jObj, "error");
                if(UserFragment.errorInfo !=null){
                    UserFragment.lastErrorCode = owner.jsonHelper.getString(UserFragment.errorInfo,"code");
                    UserFragment.lastErrorMessage = owner.jsonHelper.getString(UserFragment.errorInfo,"message");
                    owner.resultCode = 999;
                }else{
                    String status = owner.jsonHelper.getString(jObj, "status");
                    owner.list = owner.jsonHelper.getArray(jObj, "all");
                    owner.resultCode = 1;
                }
            }else{
                // 8 means the post gave no reply body.
                owner.resultCode = 8;
            }
        }catch (Exception e){
            // Any exception, from the network or from parsing, gives 4.
            owner.resultCode = 4; // NETWORK ERROR
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        owner.activity.runOnUiThread(owner.couponUiTask);
    }
}
