/*
 * Posts the change-password request for ChangePwdActivity from a background thread. It sends the
 * stored session token, the old password from randPwdInput and the new one from newPwd1Input. The
 * outcome is recorded in activity fields: 999 with code and message when the response has an error
 * object, 1 with the server's message otherwise, 8 for a null response, and 4 on any exception.
 * The activity's callbackTask is then posted to the UI thread.
 */
package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.User.ChangePwdActivity;

public class ChangePwdTask implements Runnable {

    public final ChangePwdActivity activity;

    public ChangePwdTask(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prefs = ChangePwdActivity.activity.getSharedPreferences("UserData", 0);

        JSONObject data = new JSONObject();
        try {
            data.put("access_token",
                    activity.prefs.getString("token", ""));
            data.put("old_password",
                    activity.randPwdInput.getText().toString());
            data.put("new_password",
                    activity.newPwd1Input.getText().toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        activity.requestUrl = "https://api.store.example/api/member/changePassword?";
        try {

            String result = HttpUtil.post(activity.requestUrl, data);
            // Logs the whole response body under the "DEV" tag.
            Log.d("DEV", "result=" + result);

            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject jsn = new JSONObject(result);

                if ((activity.errorObject = activity.helper.getJSONObject(jsn, "error")) != null) {
                    activity.errorCode = activity.helper.getString(
                            activity.errorObject, "code");
                    activity.message = activity.helper.getString(
                            activity.errorObject, "message");
                    activity.resultCode = 999;

                } else {
                    String status = activity.helper.getString(
                            jsn, "status");
                    // On success the server's message replaces any earlier one, so the UI step
                    // sees this response's text.
                    activity.message = activity.helper.getString(
                            jsn, "message");
                    activity.resultCode = 1;

                }
            } else {
                activity.resultCode = 8;
            }

        } catch (Exception ex) {
            activity.resultCode = 4;
            LoadingDialog.dismiss();
            ex.printStackTrace();
        }
        // Posted on every path, so activity.callbackTask must be set before this task runs.
        ChangePwdActivity.activity.runOnUiThread(activity.callbackTask);
    }
}
