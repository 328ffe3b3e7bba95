/*
 * Sends the stored token and fixed game id to the prize endpoint, copies the response fields the
 * later steps need onto the activity, and then hands control to activity.callback on the UI
 * thread. tx, count, image and prizeList stay on the activity after this run. The callback builds
 * the chooser from prizeList, and SlotsExchangeTask sends tx back.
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
 * Runs off the UI thread and posts a request for the slot prize. It encodes the outcome in
 * resultCode for the callback: 999 means a server error, 8 means no response, 4 means an
 * exception, and 1, 2 or 11 mean a spin result.
 */
public class SlotsPointTask implements Runnable {
    private final GameSlotsPlayActivity activity;

    public SlotsPointTask(GameSlotsPlayActivity activity) {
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.requestUrl = "https://api.example/api/game/getPrize?";
        try {
            String result = HttpUtil.post(activity.requestUrl, jsonPoint);
            Log.d("DEV", "result=" + result);
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject obj = new JSONObject(result);
                activity.json = activity.session.getJSONObject(obj, "error");
                // A non-null error object takes precedence over every other field and gives 999
                // with the server's code and message.
                if (activity.json != null) {
                    activity.errorCode = activity.session.getString(activity.json, "code");
                    activity.message = activity.session.getString(activity.json, "message");
                    activity.resultCode = 999;
                } else {
                    activity.status = activity.session.getString(obj, "status");
                    activity.message = activity.session.getString(obj, "message");
                    activity.count = activity.session.getString(obj, "count");
                    activity.selfSelect = activity.session.getString(obj, "self_select");
                    activity.tx = activity.session.getString(obj, "tx");
                    activity.prizeSlot = activity.session.getString(obj, "extra_value");
                    activity.responseJson = activity.session.getJSONObject(obj, "prizeList");
                    activity.image=activity.session.getString(obj,"image");
                    // If status is neither "true" nor "false", resultCode keeps its previous
                    // value.
                    if (activity.status.equals("true")) {
                        // self_select "1" is checked first, so it yields 11 even when extra_value
                        // is "8". With status "true", self_select "0" and extra_value "8" the
                        // result is 2, a losing spin.
                        if (activity.selfSelect.equals("1")) {
                            activity.resultCode = 11;
                        } else if (activity.prizeSlot.equals("8")) {
                            activity.resultCode = 2;
                        } else {
                            activity.resultCode = 1;
                        }
                    } else if (activity.status.equals("false")) {
                        activity.resultCode = 2;
                    }
                }

            } else {
                // A null body, as distinct from a thrown error, gives 8.
                activity.resultCode = 8;
            }
        } catch (Exception ex) {
            // Anything thrown, such as a body that is not valid JSON, gives 4. The dialog is
            // closed here too, since the earlier dismiss is skipped when the post itself throws.
            activity.resultCode = 4;
            LoadingDialog.dismiss();
            ex.printStackTrace();
        }
        activity.activity.runOnUiThread(activity.callback);
    }
}
