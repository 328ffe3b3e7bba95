/*
 * Runs on a background thread started by the fragment's confirm button. It builds a JSON body from
 * the owner's fields, posts it, copies the parsed reply into owner and static fields of
 * ForgotPasswordFragment, and then posts the fragment's resultTask to the UI thread. The outcome
 * is carried in ForgotPasswordFragment.resultCode.
 */
package app.member;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppFlags;
import app.util.HttpUtil;
import app.util.LoadingDialog;

public class ForgotPasswordTask implements Runnable {
    public final ForgotPasswordFragment owner;

    public ForgotPasswordTask(ForgotPasswordFragment forgotPasswordFragment) {
        owner = forgotPasswordFragment;
    }

    @Override
    public void run() {
        ForgotPasswordFragment.currentActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        owner.requestParams = new JSONObject();
        try {
            // is_only_id is 0 on the AppFlags.enabled mobile path and 1 on the ID path.
            if (AppFlags.enabled)
                owner.requestParams.put("is_only_id", 0);
            else
                owner.requestParams.put("is_only_id", 1);
            owner.requestParams.put("phone", owner.phoneNumber);
            // Date fields go out only after a confirmed pick, as the padded text the dialog wrote,
            // such as "03" and "05".
            if (owner.birthSelected) {
                owner.requestParams.put("year", owner.yearText.getText().toString());
                owner.requestParams.put("month", owner.monthText.getText().toString());
                owner.requestParams.put("day", owner.dayText.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ForgotPasswordFragment.apiUrl = "https://backend.example/api/member/forgetPasswordV2?";
        try {
            String result = HttpUtil.post("https://backend.example/api/member/forgetPasswordV2?", owner.requestParams);
            // the response carries account credentials, so only its presence is logged
            Log.d("KAI", "result received=" + (result != null));
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                // Whether the reply has an "error" object decides the branch. Without one, the
                // account fields are copied and resultCode becomes 1.
                ForgotPasswordFragment.errorJson = ForgotPasswordFragment.jsonHelper.getJSONObject(jsonObject, "error");

                if (ForgotPasswordFragment.errorJson == null) {
                    owner.status = ForgotPasswordFragment.jsonHelper.getString(jsonObject, "status");
                    ForgotPasswordFragment.errorMessage = ForgotPasswordFragment.jsonHelper.getString(jsonObject, "message");
                    owner.message1 = ForgotPasswordFragment.jsonHelper.getString(jsonObject, "message1");
                    owner.message2 = ForgotPasswordFragment.jsonHelper.getString(jsonObject, "message2");
                    ForgotPasswordFragment.jsonHelper.getString(jsonObject, "phone");
                    ForgotPasswordFragment.jsonHelper.getString(jsonObject, "idcard");
                    owner.email = ForgotPasswordFragment.jsonHelper.getString(jsonObject, "email");
                    owner.sms = ForgotPasswordFragment.jsonHelper.getString(jsonObject, "sms");
                    owner.account = ForgotPasswordFragment.jsonHelper.getString(jsonObject, "account");
                    owner.password = ForgotPasswordFragment.jsonHelper.getString(jsonObject, "pwd");
                    ForgotPasswordFragment.resultCode = 1;
                }
                else {
                    ForgotPasswordFragment.errorCode = ForgotPasswordFragment.jsonHelper.getString(ForgotPasswordFragment.errorJson, "code");
                    ForgotPasswordFragment.errorMessage = ForgotPasswordFragment.jsonHelper.getString(ForgotPasswordFragment.errorJson, "message");
                    ForgotPasswordFragment.resultCode = 999;
                }
            }
            else
                ForgotPasswordFragment.resultCode = 8;

        } catch (Exception e) {
            LoadingDialog.dismiss();
            ForgotPasswordFragment.resultCode = 4;
            e.printStackTrace();
        }
        // after we're done storing.
        ForgotPasswordFragment.currentActivity.runOnUiThread(ForgotPasswordFragment.resultTask);
    }
}
