/*
 * Background Runnable that asks the member API to delete the given push messages and records the
 * outcome on its MessageAdapter. It sends the stored access token with the id list and sets the
 * adapter's resultCode: 1 for status "true", 999 for a server error (with the code and message in
 * static fields), 8 for no response and 4 for an exception. It then posts the adapter's
 * followUpTask to the UI thread, which reads that code.
 */
package app.member;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;

public class MessageDeleteTask implements Runnable {
    public final MessageAdapter messageManager;
    public final ArrayList deleteIds;

    public MessageDeleteTask(MessageAdapter manager, ArrayList ids) {
        messageManager = manager;
        deleteIds = ids;
    }

    @Override
    public void run() {
        // The preferences object is stored back on the adapter; the token is the "token" entry of
        // "UserData", or an empty string if absent.
        messageManager.prefs = messageManager.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("access_token", messageManager.prefs.getString("token", ""));
            requestParams.put("push_id", deleteIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        messageManager.requestUrl = "https://shop.example/api/member/deleteMessage?";
        try {
            String result = HttpUtil.post(messageManager.requestUrl, requestParams);
            Log.d(messageManager.logTag, "result=" + result);
            if (result != null) {
                messageManager.response = new JSONObject(result);

                /* 有錯誤 */
                if ((MessageAdapter.errorObject = messageManager.jsonHelper.getJSONObject(messageManager.response, "error")) != null) {
                    MessageAdapter.errorCode = messageManager.jsonHelper.getString(MessageAdapter.errorObject, "code");
                    MessageAdapter.errorMessage = messageManager.jsonHelper.getString(MessageAdapter.errorObject, "message");
                    messageManager.resultCode = 999;
                } else {
                    /* 沒有錯誤 */
                    messageManager.status = messageManager.jsonHelper.getString(messageManager.response, "status");

                    // Only a status of exactly "true" sets 1; any other status leaves resultCode
                    // at whatever it held before this run.
                    if (messageManager.status.equals("true")) {
                        messageManager.resultCode = 1;
                    }
                }
            } else {
                messageManager.resultCode = 8;
            }
        } catch (Exception e) {
            messageManager.resultCode = 4;
            e.printStackTrace();
        }
        // Posted whatever the request outcome, so the follow-up must handle every code, including
        // a leftover one.
        messageManager.activity.runOnUiThread(messageManager.followUpTask);
    }
}
