/*
 * Background half of the coupon list load. It posts the saved access token, parses the reply, and
 * records an outcome code and error fields on the fragment. It then hands off to the fragment's
 * result task on the UI thread, so the fragment must assign getCouponListResultTask before
 * starting this task.
 */
package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class LoadCouponListTask implements Runnable {
    public final CouponRedeemListFragment owner;
    public final JSONObject[] result;

    public LoadCouponListTask(CouponRedeemListFragment owner, JSONObject[] result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Mode 0 is Context.MODE_PRIVATE. A missing token is sent as an empty string.
        owner.prefs = owner.activity.getSharedPreferences("UserData", 0);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("access_token", owner.prefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        owner.url = "https://shop.example/api/coupon/getCouponRedeemList?";

        try {
            String result = HttpUtil.post(owner.url, jsonObject);
            Log.d(owner.TAG, "result=" + result);
            // The loading dialog is closed before parsing, so it is already gone when a parse
            // failure reaches the catch.
            LoadingDialog.dismiss();
            if (result != null) {
                this.result[0] = new JSONObject(result);
                // A present error object takes precedence: the code becomes 999, with the static
                // errorCode and errorMessage set. Without one the code is 1 whatever the status
                // value is.
                CouponRedeemListFragment.errorJson = owner.jsonHelper.getJSONObject(this.result[0], "error");
                if (CouponRedeemListFragment.errorJson != null) {
                    CouponRedeemListFragment.errorCode = owner.jsonHelper.getString(CouponRedeemListFragment.errorJson, "code");
                    CouponRedeemListFragment.errorMessage = owner.jsonHelper.getString(CouponRedeemListFragment.errorJson, "message");
                    owner.resultCode = 999;
                } else {
                    owner.statusText = owner.jsonHelper.getString(this.result[0], "status");
                    owner.resultCode = 1;
                }
            } else {
                owner.resultCode = 8;
            }
        } catch (Exception e) {
            owner.resultCode = 4;
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        // Reached after each path through the try and catch, so one result task is posted per
        // request.
        owner.activity.runOnUiThread(owner.getCouponListResultTask);
    }
}
