/*
 * Sends the token saved under "token" in the "UserData" preferences, together with the given
 * message ids, to setMessageRead. It then maps the reply onto owner.resultCode: 999 for an error
 * object, 1 for status "true", 8 for no reply and 4 for any thrown exception.
 */
package app.member;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;

/**
 * Background task that marks messages as read on the server. It stores the outcome in owner fields
 * and then posts owner.followUpTask to the UI thread.
 */
public class MessageReadTask implements Runnable{
    public final MessageAdapter owner;
    public final ArrayList messageIds;

    public MessageReadTask(MessageAdapter owner, ArrayList messageIds) {
        this.owner = owner;
        this.messageIds = messageIds;
    }

    public void run() {
        String result;
        JSONObject requestJson;

        owner.prefs = owner.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        requestJson = new JSONObject();

        try {
            // A missing token is sent as an empty string.
            requestJson.put("access_token", owner.prefs.getString("token", ""));
            requestJson.put("push_id", messageIds);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        owner.requestUrl = "https://api.service.example/api/member/setMessageRead?";
        try {
            result = HttpUtil.post("https://api.service.example/api/member/setMessageRead?", requestJson);
            Log.d(owner.logTag, "result=" + result);
            if (result != null) {
                owner.response = new JSONObject(result);
                // The error fields are static on MessageAdapter, so every adapter sees the last
                // error read by any task.
                MessageAdapter.errorObject = owner.jsonHelper.getJSONObject(owner.response, "error");
                if (MessageAdapter.errorObject != null) {
                    MessageAdapter.errorCode = owner.jsonHelper.getString(MessageAdapter.errorObject, "code");
                    MessageAdapter.errorMessage = owner.jsonHelper.getString(MessageAdapter.errorObject, "message");
                    owner.resultCode = 999;
                } else {
                    // A status other than "true" leaves resultCode as it was before this run.
                    owner.status = owner.jsonHelper.getString(owner.response, "status");
                    if (owner.status.equals("true")) {
                        owner.resultCode = 1;
                    }
                }
            } else {
                owner.resultCode = 8;
            }
        } catch (Exception e) {
            owner.resultCode = 4;
            e.printStackTrace();
        }
        // This line is reached after each request outcome, so followUpTask reads whatever
        // resultCode the steps above left.
        owner.activity.runOnUiThread(owner.followUpTask);
    }
}
