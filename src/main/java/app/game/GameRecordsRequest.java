package app.game;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

import tw.com.ixrerio.GameUtil.GameRecordsActivity;

/**
 * Like CanJoinGameRequest, this sets a code (here in resultCode) and posts callbackTask to the UI
 * thread. 999 is an error, 1 is success, 4 is an exception and 8 is no response.
 */
public class GameRecordsRequest implements Runnable {
    public final GameRecordsActivity activity;
    
    public GameRecordsRequest(GameRecordsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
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
        activity.requestUrl = "https://service.example/api/game/listPrize?";
        try {
            String result = HttpUtil.post(activity.requestUrl, parameters);
            Log.d(activity.logTag, "result=" + result);
            LoadingDialog.dismiss();
            if (result != null) {
                activity.json = new JSONObject(result);
                // The error fields are static on GameRecordsActivity, so they are shared by every
                // instance.
                GameRecordsActivity.errorJson = activity.helper.getJSONObject(activity.json, "error");
                if (GameRecordsActivity.errorJson != null) {
                    GameRecordsActivity.errorCode = activity.helper.getString(GameRecordsActivity.errorJson, "code");
                    GameRecordsActivity.errorMessage = activity.helper.getString(GameRecordsActivity.errorJson, "message");
                    activity.resultCode = 999;
                } else {
                    // Any response without an "error" object counts as success, whatever its
                    // status.
                    String status = activity.helper.getString(activity.json, "status");
                    activity.resultCode = 1;
                }
                
            } else {
                activity.resultCode = 8; //網路連線錯誤
            }
        } catch (Exception e) {
            activity.resultCode = 4;
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        // This runs on every path, so the callback always sees the result code set above.
        activity.selfActivity.runOnUiThread(activity.callbackTask);
    }
}
