/*
 * Builds a JSON request from the stored token, the fixed game id, tx and the selected coupon id,
 * then posts it and copies the response fields onto the activity. It then hands control to
 * activity.callback on the UI thread. The activity is the shared state: this task writes status,
 * message, image, errorCode and resultCode, and the callback reads them, so callback must be set
 * before the task starts.
 */
package app.slots.tasks;

import android.content.Context;
import android.util.Log;

import app.util.HttpUtil;
import app.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.ixrerio.GameSlots.GameSlotsPlayActivity;

/**
 * Runs off the UI thread and claims the coupon chosen in rewardAdapter for the transaction "tx"
 * from the earlier prize call. Its resultCode codes match those used by SlotsPointTask.
 */
public class SlotsExchangeTask implements Runnable {
    private final GameSlotsPlayActivity activity;

    public SlotsExchangeTask(GameSlotsPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Preferences are read again on each run, and a missing token is sent as an empty string.
        activity.prefs = activity.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);

        JSONObject jsonPoint = new JSONObject();
        try {
            jsonPoint.put("access_token", activity.prefs.getString("token", ""));
            jsonPoint.put("game_id", "202201");
            jsonPoint.put("tx", activity.tx);
            jsonPoint.put("id", activity.rewardAdapter.selectedCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.requestUrl = "https://api.example/api/game/exchangePrize?";
        try {
            String result = HttpUtil.post(activity.requestUrl, jsonPoint);
            Log.d("DEV", "result=" + result);
            // The loading dialog is closed as soon as the post returns and again in the catch, so
            // it closes whether or not parsing succeeds.
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject obj = new JSONObject(result);
                activity.json = activity.session.getJSONObject(obj, "error");
                if (activity.json != null) {
                    activity.errorCode = activity.session.getString(activity.json, "code");
                    activity.message = activity.session.getString(activity.json, "message");
                    activity.resultCode = 999;
                } else {
                    activity.status = activity.session.getString(obj, "status");
                    activity.message = activity.session.getString(obj, "message");
                    activity.image=activity.session.getString(obj,"image");
                    activity.session.getString(obj,"name");
                    // If status is neither "true" nor "false", resultCode keeps its previous
                    // value.
                    if (activity.status.equals("true")) {
                        activity.resultCode = 1;
                    } else if (activity.status.equals("false")) {
                        activity.resultCode = 2;
                    }
                }

            } else {
                activity.resultCode = 8;
            }
        } catch (Exception ex) {
            // Anything thrown, such as the JSONObject constructor rejecting a body that is not
            // JSON, maps to 4, which the callback treats like a network error.
            activity.resultCode = 4;
            LoadingDialog.dismiss();
            ex.printStackTrace();
        }
        activity.activity.runOnUiThread(activity.callback);
    }
}
