/*
 * Runs on a background thread to fetch the member's unread message count, then hands control to
 * the owner's messageCountUpdater on the UI thread. It posts the access token, the stored device
 * id and a platform flag, and stores the returned count as a string on the owner. Failures are
 * recorded in owner.messageCountStatus: 8 when there is no response body, 4 for any exception. The
 * updater is posted on every path, so it must be set on the owner before this runs.
 */
package app.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DeviceIdTask;
import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;

public class MessageCountTask implements Runnable {
    public final HomeFragment owner;
    public MessageCountTask(HomeFragment home) { owner = home; }
    @Override
    public void run() {
        HomeFragment.userPrefs = HomeFragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject postData = new JSONObject();
        String token = HomeFragment.userPrefs.getString("token", "");
        try {
            postData.put("access_token", token);
            Context ctx = HomeFragment.activity;
            SharedPreferences prefs = ctx.getSharedPreferences("UserDeviceId", Context.MODE_PRIVATE);
            String mdbsUUID = prefs.getString("MdbsUUID", "");
            // With no stored device id, a DeviceIdTask is started. HomeFragment.activity must be a
            // MainActivity here, or the cast throws ClassCastException.
            if ("".equals(mdbsUUID)) {
                new DeviceIdTask((MainActivity) ctx).execute();
            }
            postData.put("device_id", mdbsUUID);
            postData.put("plat", "a");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomeFragment.requestUrl = "https://app.example/api/member/messageCount?";
        Log.d(HomeFragment.logTag, "url  = " + HomeFragment.requestUrl);
        try {
            String result = HttpUtil.post(HomeFragment.requestUrl, postData);
            Log.d(HomeFragment.logTag, "messageCount result=" + result);
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                Log.d(HomeFragment.logTag, "jsonObject=ok");
                owner.messageCount = HomeFragment.jsonHelper.getString(jsonObject, "message_count");
                // A missing or empty message_count becomes "0", so an empty string is not handed
                // on to the badge.
                if (owner.messageCount.isEmpty()) owner.messageCount = "0";
                Log.d(HomeFragment.logTag, "rm=" + owner.rmKey);
                Log.d(HomeFragment.logTag, "mag=" + owner.magKey);
            } else {
                owner.messageCountStatus = 8;
            }
        } catch (Exception e) {
            // Any failure lands here, including a JSONException from a malformed body; the dialog
            // is still dismissed and status 4 is set.
            owner.messageCountStatus = 4;
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        HomeFragment.activity.runOnUiThread(owner.messageCountUpdater);
    }
}
