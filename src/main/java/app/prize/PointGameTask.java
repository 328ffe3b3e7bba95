package app.prize;

import android.content.Context;
import android.util.Log;

import app.util.HttpUtil;
import app.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.ixrerio.Game.GamePlayActivity;

/**
 * Background job that asks the server for a prize and leaves a result code in resultCode for the
 * UI callback: 1 win, 2 no win, 11 win with a reward to choose, 4 exception, 8 no response, 999 server
 * error object.
 */
public class PointGameTask implements Runnable {
    public final GamePlayActivity activity;

    public PointGameTask(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prefs = activity.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", activity.prefs.getString("token", ""));
            jsonObject.put("game_id", "202201");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Recorded before the request so the endpoint is known even when the post throws.
        activity.requestUrl = "https://shop.example/api/game/getPrize?";
        try {
            String result = HttpUtil.post("https://shop.example/api/game/getPrize?", jsonObject);
            Log.d("GameApi","result="+result);
            // Dismissed before parsing, so a malformed reply still closes the loading dialog.
            LoadingDialog.dismiss();
            // resultCode tells the UI callback which result to show
            if (result != null) {
                JSONObject json = new JSONObject(result);
                // An "error" object takes precedence over status; its code is later compared with
                // the token-error string.
                activity.errorJson = activity.session.getJSONObject(json, "error");
                if (activity.errorJson != null) {
                    activity.errorCode = activity.session.getString(activity.errorJson, "code");
                    activity.message = activity.session.getString(activity.errorJson, "message");
                    activity.resultCode = 999;
                } else {
                    activity.status = activity.session.getString(json, "status");
                    activity.message = activity.session.getString(json, "message");
                    activity.count = activity.session.getString(json, "count");
                    activity.image = activity.session.getString(json, "image");
                    // The draw's tx and its reward list, which the exchange sends and shows.
                    activity.tx = activity.session.getString(json, "tx");
                    activity.responseJson = activity.session.getJSONObject(json, "prizeList");
                    // A status other than "true" or "false" leaves resultCode unchanged, so the
                    // callback acts on whatever value it held before.
                    if (activity.status.equals("true")) {
                        activity.resultCode = activity.session.getString(json, "self_select").equals("1") ? 11 : 1;
                    } else if (activity.status.equals("false")) {
                        activity.resultCode = 2;
                    }
                }
            } else activity.resultCode = 8;
        } catch (Exception e) {
            activity.resultCode = 4;
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        // Views may only be touched on the UI thread, so the result is handed over there.
        activity.activity.runOnUiThread(activity.callback);
    }
}
