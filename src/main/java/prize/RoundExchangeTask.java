/*
 * Sends the player's chosen prize to the exchange endpoint and records the outcome on the shared
 * GameRoundPlayActivity, then posts the activity's callback to the UI thread. The request reuses
 * the token from the UserData preferences, the tx from the earlier getPrize reply and the coupon
 * id picked in the reward list. It must therefore run after RoundPointTask has filled tx and after
 * RoundPointCallback has built rewardAdapter.
 */
package prize;

import android.content.Context;
import android.util.Log;

import app.util.HttpUtil;
import app.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.ixrerio.GameRound.GameRoundPlayActivity;

public class RoundExchangeTask implements Runnable{
    public final GameRoundPlayActivity activity;

    public RoundExchangeTask(GameRoundPlayActivity playActivity){
        activity = playActivity;
    }
    @Override
    public void run() {
        activity.prefs = activity.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject data = new JSONObject();
        try {
            data.put("access_token", activity.prefs.getString("token", ""));
            data.put("game_id", "202201");
            data.put("tx", activity.tx);
            data.put("id", activity.rewardAdapter.selectedCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.requestUrl = "https://game-server.example/api/game/exchangePrize?";
        try {
            String result = HttpUtil.post("https://game-server.example/api/game/exchangePrize?", data);
            Log.d("DevLog", "result=" + result);
            LoadingDialog.dismiss();

            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                activity.json = activity.session.getJSONObject(jsonObject, "error");
                if (activity.json != null) {
                    activity.errorCode = activity.session.getString(activity.json, "code");
                    activity.message = activity.session.getString(activity.json, "message");
                    // 999 marks a reply carrying an error object; in the callback, its code
                    // decides whether the user is logged out.
                    activity.resultCode = 999;
                } else {
                    activity.status = activity.session.getString(jsonObject, "status");
                    activity.message = activity.session.getString(jsonObject, "message");
                    // The reply's image is passed on to the success screen.
                    activity.image = activity.session.getString(jsonObject, "image");
                    activity.session.getString(jsonObject, "name");
                    // Any status other than "true" or "false" sets no code, so the callback acts
                    // on whatever resultCode held before.
                    if (activity.status.equals("true")) {
                        activity.resultCode = 1;
                    } else if (activity.status.equals("false")) {
                        activity.resultCode = 2;
                    }
                }
            } else {
                activity.resultCode = 8;
            }
        } catch (Exception e) {
            // Any throw inside the block, including a reply that is not valid JSON, ends here as
            // code 4, and the loading dialog is dismissed on this path too.
            activity.resultCode = 4;
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        activity.activity.runOnUiThread(activity.callback);
    }
}
