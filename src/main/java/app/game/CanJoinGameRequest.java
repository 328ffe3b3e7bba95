package app.game;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

import tw.com.ixrerio.GameUtil.GameIntroActivity;

/**
 * This runs off the UI thread and posts callbackTask back to it. resultCode encodes the outcome: 999
 * is a server error, 1 means allowed, 2 means refused, 4 is an exception, 8 is no response.
 */
public class CanJoinGameRequest implements Runnable {
    public final GameIntroActivity activity;
    
    public CanJoinGameRequest(GameIntroActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The token comes from the "UserData" preferences. If it is missing, an empty string is
        // sent.
        activity.prefs = activity.selfActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        final JSONObject parameters = new JSONObject();
        try {
            String token = activity.prefs.getString("token", "");
            parameters.put("access_token", token);
            
            String game_id = "202201";
            parameters.put("game_id", game_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.requestUrl = "https://service.example/api/game/canJoinGame?";
        try {
            String result = HttpUtil.post(activity.requestUrl, parameters);
            Log.d("DEV", "result=" + result);
            // The loading dialog is dismissed once the post returns; if the post throws, the catch
            // below dismisses it.
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject responseJson = new JSONObject(result);
                activity.errorJson = activity.helper.getJSONObject(responseJson, "error");
                if (activity.errorJson != null) {
                    activity.errorCode = activity.helper.getString(activity.errorJson, "code");
                    activity.message = activity.helper.getString(activity.errorJson, "message");
                    activity.resultCode = 999;
                } else {
                    // A "status" other than "true" or "false"
                    // leaves resultCode unchanged.
                    activity.status = activity.helper.getString(responseJson, "status");
                    if (activity.status.equals("true")) {
                        activity.resultCode = 1;
                    } else if (activity.status.equals("false")) {
                        activity.message = activity.helper.getString(responseJson, "message");
                        activity.resultCode = 2;
                    }
                }
            } else {
                activity.resultCode = 8; //網路連線錯誤
            }
        } catch (Exception e) {
            activity.resultCode = 4;
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        // This always runs, even after an exception, so the UI handler sees the code set above.
        activity.selfActivity.runOnUiThread(activity.callbackTask);
    }
}
