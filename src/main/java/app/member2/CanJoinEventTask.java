/*
 * Asks the server on a background thread whether the member can still join the brand event,
 * sending only the stored session token. The outcome is left in public fields of the given
 * PromoCodeFragment. An error object gives resultCode 999 with code and message. Otherwise the
 * response's status and code are stored with 1. A null response gives 8 and any exception 4. The
 * fragment's uiTask is then posted to the main thread.
 */
package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class CanJoinEventTask implements Runnable {

    public final PromoCodeFragment fragment;

    public CanJoinEventTask(PromoCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.prefs = fragment.activity.getSharedPreferences("UserData", 0);

        JSONObject data = new JSONObject();
        try {
            data.put("access_token",
                    fragment.prefs.getString("token", ""));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        fragment.requestUrl = "https://api.store.example/api/event/canJoinBrandEvent?";
        try {
            String result = HttpUtil.post(fragment.requestUrl, data);
            Log.d(fragment.logTag, "result=" + result);
            // Dismissed here before parsing and again in the catch, so the dialog closes whichever
            // way the request ends.
            LoadingDialog.dismiss();
            if (result != null) {
                fragment.response = new JSONObject(result);
                //result 不為空值時判斷后續邏輯1為成功
                if ((fragment.errorObject = fragment.jsonHelper.getJSONObject(fragment.response, "error")) != null) {
                    fragment.errorCode = fragment.jsonHelper.getString(
                            fragment.errorObject, "code");
                    fragment.message = fragment.jsonHelper.getString(
                            fragment.errorObject, "message");
                    fragment.resultCode = 999;
                } else {
                    fragment.status = fragment.jsonHelper.getString(
                            fragment.response, "status");
                    fragment.code = fragment.jsonHelper.getString(
                            fragment.response, "code");
                    fragment.resultCode = 1;
                }
            } else fragment.resultCode = 8;
            //result 為空值時
        } catch (Exception ex) {
            fragment.resultCode = 4;
            LoadingDialog.dismiss();
            ex.printStackTrace();
        }
        // Posted on every path, so fragment.uiTask must be assigned before this thread starts.
        fragment.activity.runOnUiThread(fragment.uiTask);
    }
}
