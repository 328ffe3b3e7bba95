package app.member;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

/**
 * Loads the coupon list for a logged-in account and signals the outcome through couponStatus.
 */
public class CouponListTask implements Runnable {

    public final HomeFragment fragment;

    public CouponListTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomeFragment.userPrefs = HomeFragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        // Returns without posting couponUpdater when not logged in, so the UI callback never runs in
        // that case.
        if (!HomeFragment.userPrefs.getBoolean("account_login", false)) {
            return;
        }
        JSONObject userNamePost = new JSONObject();
        try {
            userNamePost.put("access_token", HomeFragment.userPrefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HomeFragment.requestUrl = "https://members.example/api/member/getCouponList2?";
        // ad status: 1 done, 999 server error, 8 no response, 4 request failed
        try {
            String result = HttpUtil.post("https://members.example/api/member/getCouponList2?", userNamePost);
            Log.d(HomeFragment.logTag, "result=" + result);
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject responseJson = new JSONObject(result);
                HomeFragment.errorJson = HomeFragment.jsonHelper.getJSONObject(responseJson, "error");
                // An "error" object takes precedence; otherwise the status and "all" array are
                // stored.
                if (HomeFragment.errorJson != null) {
                    HomeFragment.errorCode = HomeFragment.jsonHelper.getString(HomeFragment.errorJson, "code");
                    fragment.errorMessage = HomeFragment.jsonHelper.getString(HomeFragment.errorJson, "message");
                    fragment.couponStatus = 999;
                } else {
                    HomeFragment.responseStatus = HomeFragment.jsonHelper.getString(responseJson, "status");
                    fragment.couponList = HomeFragment.jsonHelper.getArray(responseJson, "all");
                    fragment.couponStatus = 1;
                }
            } else {
                fragment.couponStatus = 8;
            }
        } catch (Exception e) {
            LoadingDialog.dismiss();
            fragment.couponStatus = 4;
            e.printStackTrace();
        }

        // Posted on every path after the login check, so couponUpdater must handle statuses 1, 4, 8
        // and 999.
        HomeFragment.activity.runOnUiThread(fragment.couponUpdater);
    }
}
