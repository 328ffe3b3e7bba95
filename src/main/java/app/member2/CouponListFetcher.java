/*
 * Is CouponListFragment's worker-thread step: posts the stored token to the coupon list endpoint
 * and keeps the parsed reply in owner.responseJson. It sets owner.resultCode to 1 for success, 999
 * for a server error, 8 for no reply or 4 for any exception, then always posts owner.uiTask to the
 * UI thread.
 */
package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class CouponListFetcher implements Runnable {
    public final CouponListFragment owner;

    public CouponListFetcher(CouponListFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.prefs = owner.activity.getSharedPreferences("UserData", 0);
        String result;
        JSONObject request = new JSONObject();
        try {
            request.put("access_token", owner.prefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        owner.baseUrl = "https://shop.example/api/member/getCouponList2?";
        try {
            result = HttpUtil.post(owner.baseUrl, request);
            Log.d(owner.logTag, "result=" + result);
            LoadingDialog.dismiss();
            if(result != null){
                owner.responseJson = new JSONObject(result);
                // Error details go to CouponListFragment's static fields, which the UI step reads
                // in the 999 case.
                CouponListFragment.errorObject = owner.jsonHelper.getJSONObject(owner.responseJson, "error");
                if(CouponListFragment.errorObject !=null){
                    CouponListFragment.errorCode = owner.jsonHelper.getString(CouponListFragment.errorObject,"code");
                    CouponListFragment.errorMessage = owner.jsonHelper.getString(CouponListFragment.errorObject,"message");
                    owner.resultCode = 999;
                }else{
                    String status = owner.jsonHelper.getString(owner.responseJson, "status");
                    // On success the whole reply, not a single array, is what the UI step hands to
                    // CouponAdapter.
                    owner.resultCode = 1;
                }
            }else{
                owner.resultCode = 8;
            }
        }catch (Exception e){
            owner.resultCode = 4; // NETWORK ERROR
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        owner.activity.runOnUiThread(owner.uiTask);
    }
}
