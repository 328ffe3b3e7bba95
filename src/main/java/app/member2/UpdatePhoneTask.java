/*
 * Background half of the phone update. It sends the saved token, the static phone and actionType
 * and the code typed in etCode, then sorts the reply into resultCode on the fragment. It ends by
 * posting updatePhoneResultTask to the UI thread, so the fragment must create that task before
 * starting this one.
 */
package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class UpdatePhoneTask implements Runnable {
    public final PhoneEditFragment owner;

    public UpdatePhoneTask(PhoneEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Mode 0 is MODE_PRIVATE. A missing token is sent as an empty string.
        owner.prefs = PhoneEditFragment.activity.getSharedPreferences("UserData", 0);


        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("access_token", owner.prefs.getString("token", ""));
            jsonObject.put("phone", PhoneEditFragment.phone);
            jsonObject.put("vcode", owner.etCode.getText().toString());
            // Put with the int overload, so action_type goes out as a JSON number.
            jsonObject.put("action_type", PhoneEditFragment.actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        owner.url = "https://shop.example/api/member/updateUserPhoneAndCard?";

        try {
            String result = HttpUtil.post(owner.url, jsonObject);
            Log.d("DEV", "result=" + result);
            // The dialog is dismissed as soon as the request returns; after an exception the
            // catch below dismisses it.
            LoadingDialog.dismiss();
            if (result != null) {
                final JSONObject jsonResult = new JSONObject(result);
                owner.error = owner.jsonHelper.getJSONObject(jsonResult, "error");

                // An error object takes precedence: the code becomes 999, errorCode and message
                // come from it, and status is not read.
                if (owner.error != null){
                    owner.errorCode = owner.jsonHelper.getString(owner.error, "code");
                    owner.message = owner.jsonHelper.getString(owner.error, "message");
                    owner.resultCode = 999;
                }
                else {
                    owner.statusText = owner.jsonHelper.getString(jsonResult, "status");
                    owner.message = owner.jsonHelper.getString(jsonResult, "msg");
                    // Only the exact string "true" counts as success. For example, "True" or
                    // "false" gives code 2, and message still carries msg for the popup.
                    if (owner.statusText.equals("true")) {
                        owner.resultCode = 1;
                    } else {
                        owner.resultCode = 2;
                    }
                }
            } else {
                owner.resultCode = 8;
            }
        } catch (Exception e) {
            // Any exception, such as a reply body that is not valid JSON, becomes code 4.
            owner.resultCode = 4;
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        // Reached after the try and catch on each outcome, so one result task is posted per
        // request.
        PhoneEditFragment.activity.runOnUiThread(owner.updatePhoneResultTask);
    }
}
