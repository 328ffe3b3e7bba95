/*
 * Blocking job that sends the reward picked after a draw back to the server, records the outcome
 * in the shared activity fields and then hands control to activity.callback on the UI thread. The
 * body carries the saved token, a fixed game id, the tx kept from the draw and the selected coupon
 * id. Results map to resultCode as follows: 999 for an error object, 1 or 2 for status true or
 * false, 8 for no response and 4 for any exception.
 */
package app.prize;

import android.content.Context;
import android.util.Log;

import app.util.HttpUtil;
import app.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.ixrerio.Game.GamePlayActivity;

public class ExchangePrizeTask implements Runnable {
    public final GamePlayActivity activity;

    public ExchangePrizeTask(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The token comes from the UserData preferences; when none is stored, an empty string is
        // sent.
        activity.prefs = activity.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", activity.prefs.getString("token", ""));
            jsonObject.put("game_id", "202201");
            jsonObject.put("tx",activity.tx);
            // Needs rewardAdapter to be set before this task runs, as PointGameCallback does for
            // result 11.
            jsonObject.put("id",activity.rewardAdapter.selectedCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.requestUrl = "https://shop.example/api/game/exchangePrize?";
        try {
            String result = HttpUtil.post("https://shop.example/api/game/exchangePrize?", jsonObject);
            Log.d("GameApi","result="+result);
            // The loading dialog is dismissed here and again in the catch, so it closes whether
            // the post returns or throws.
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject json = new JSONObject(result);
                activity.errorJson = activity.session.getJSONObject(json, "error");
                if (activity.errorJson != null) {
                    activity.errorCode = activity.session.getString(activity.errorJson, "code");
                    activity.message = activity.session.getString(activity.errorJson, "message");
                    activity.resultCode = 999;
                } else {
                    activity.status = activity.session.getString(json, "status");
                    activity.message = activity.session.getString(json, "message");
                    // count is not set here, so the success screen reuses the value from the
                    // last prize request.
                    activity.image = activity.session.getString(json, "image");
                    activity.session.getString(json, "name");
                    // Any other status keeps the previous resultCode.
                    if (activity.status.equals("true")) {
                        activity.resultCode = 1;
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

        // Reached after both the normal and the exception path, so the callback sees whichever
        // code was set above.
        activity.activity.runOnUiThread(activity.callback);
    }
}
