/*
 * Requests a draw from the getPrize endpoint with the stored token and a fixed game id, and turns
 * the reply into a resultCode plus fields on the shared GameRoundPlayActivity. Those fields feed
 * the wheel spin, the result screens and a later exchange, which reuses tx and the prize list.
 */
package prize;

import android.content.Context;
import android.util.Log;

import app.util.HttpUtil;
import app.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.ixrerio.GameRound.GameRoundPlayActivity;

public class RoundPointTask implements Runnable{
    public final GameRoundPlayActivity activity;

    public RoundPointTask(GameRoundPlayActivity playActivity){
        activity = playActivity;
    }
    @Override
    public void run() {
        // Fills the activity's shared fields from the prize response. It then posts the activity's
        // callback on the UI thread, which branches on resultCode.
        activity.prefs = activity.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject data = new JSONObject();
        try {
            data.put("access_token",activity.prefs.getString("token",""));
            data.put("game_id","202201");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // requestUrl is set before the call is made.
        activity.requestUrl = "https://game-server.example/api/game/getPrize?";
        try {
            String result = HttpUtil.post("https://game-server.example/api/game/getPrize?", data);
            Log.d("DevLog", "result=" + result);
            // The loading dialog is dismissed as soon as the post returns, whether or not the
            // reply then parses.
            LoadingDialog.dismiss();

            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                activity.json = activity.session.getJSONObject(jsonObject, "error");
                if (activity.json != null) {
                    activity.errorCode = activity.session.getString(activity.json, "code");
                    activity.message = activity.session.getString(activity.json, "message");
                    activity.resultCode = 999;
                } else {
                    activity.status = activity.session.getString(jsonObject, "status");
                    activity.message = activity.session.getString(jsonObject, "message");
                    activity.count = activity.session.getString(jsonObject, "count");
                    activity.selfSelect = activity.session.getString(jsonObject, "self_select");
                    activity.tx = activity.session.getString(jsonObject, "tx");
                    // extra_value becomes prizeSlot, which sets the wheel's stop angle in
                    // RoundPointCallback.
                    activity.prizeSlot = activity.session.getString(jsonObject, "extra_value");
                    activity.responseJson = activity.session.getJSONObject(jsonObject, "prizeList");
                    // Count is checked before status, so a reply with count "0" and status "true"
                    // still gives code 3.
                    if (activity.count == null || activity.count.isEmpty() || activity.count.equals("0")) {
                        activity.resultCode = 3;
                    } else if (activity.status.equals("true")) {
                        // self_select "1" gives 11, which shows the choice list instead of a
                        // result screen.
                        if (activity.selfSelect.equals("1")) {
                            activity.resultCode = 11;
                        } else {
                            // Slot "8" counts as a miss even with a "true" status: status "true",
                            // self_select "0" and extra_value "8" give 2.
                            if (activity.prizeSlot.equals("8")) {
                                activity.resultCode = 2;
                            } else {
                                activity.resultCode = 1;
                            }
                        }
                    } else if (activity.status.equals("false")) {
                        activity.resultCode = 2;
                    }
                }
            } else {
                // 8 marks a null reply; 4 below marks any throw, including a reply that is not
                // JSON.
                activity.resultCode = 8;

            }
        } catch (Exception e) {
            activity.resultCode = 4;
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        activity.activity.runOnUiThread(activity.callback);
    }
}
