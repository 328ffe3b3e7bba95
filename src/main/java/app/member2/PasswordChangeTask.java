/*
 * Sends the password change request off the UI thread and records the outcome on
 * ChangePwdFragment. It posts the saved access token along with the old and new passwords. It then
 * sets taskStatus to 999 when the reply has an "error" object, 1 when it does not, 8 when there is
 * no reply, and 4 on any exception. In every case it then posts fragment.uiTask to the UI thread,
 * which reads these fields.
 */
package app.member2;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class PasswordChangeTask implements Runnable {
    public PasswordChangeTask(ChangePwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.prefs = fragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);

        //API parameters
        JSONObject params = new JSONObject();
        try {
            // The token comes from the "UserData" preferences; if none is stored, an empty string
            // is sent.
            params.put("access_token", fragment.prefs.getString("token", ""));
            // The old password is read from randPwdInput and the new one only from newPwdInput1.
            params.put("old_password", fragment.randPwdInput.getText().toString());
            params.put("new_password", fragment.newPwdInput1.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //linking to the Content Server
        String pURL = "https://api.shop.example/api/member/changePassword?";
        fragment.requestUrl = pURL;
        try {
            String result = HttpUtil.post(pURL, params);
            Log.d("DEV", "result=" + result);
            // The loading dialog is dismissed as soon as the request returns; if it throws, the
            // catch below dismisses it.
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                // The presence of an "error" object alone decides failure, whatever other fields
                // the reply carries.
                fragment.response = fragment.json.getJSONObject(jsonObject, "error");
                if (fragment.response != null){
                    fragment.errorCode = fragment.json.getString(fragment.response, "code");
                    fragment.message = fragment.json.getString(fragment.response, "message");
                    fragment.taskStatus = 999; //伺服器回傳錯誤
                } else {
                    fragment.json.getString(jsonObject,"status");
                    fragment.message = fragment.json.getString(jsonObject, "message");
                    fragment.taskStatus = 1; //成功
                }
            } else {
                // A null result means no reply body came back, which is reported as status 8.
                fragment.taskStatus = 8; //網路不穩
            }
        } catch (Exception e) {
            // Covers any exception, including a reply that is not valid JSON. The dialog is
            // dismissed here because the dismiss inside the try may not have run.
            fragment.taskStatus = 4; //程式執行錯誤
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        //此處不重畫畫面，如需重畫，呼叫Activity執行緒處理
        fragment.activity.runOnUiThread(fragment.uiTask);
    }

    public final ChangePwdFragment fragment;
}
