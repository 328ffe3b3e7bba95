/*
 * Background step of the phone-edit check. It sends the saved access token and the phone number to
 * the code-sending endpoint, records the outcome as a status on the activity, and posts the
 * activity's resultTask to the UI thread. Status 1 means success, 999 a server error with its code
 * and message saved, 8 no reply body, and 4 an exception.
 */
package app.phoneverify;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.View.PopCheckActivity;

public class PopCheckEditRequestTask implements Runnable {
	public final PopCheckActivity activity;

	public PopCheckEditRequestTask(PopCheckActivity activity) {
		this.activity = activity;
	}

	public void run() {
		int status;
		activity.prefs = activity.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", activity.prefs.getString("token", ""));
			// A JSON build failure is only printed; the request is still sent with whatever fields
			// were set.
			json.put("phone", activity.phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//http post
		activity.requestUrl = "https://api.example/api/member/sendMemberVCode?";
		try {
			String result = HttpUtil.post("https://api.example/api/member/sendMemberVCode?",
					json);
			Log.d("APP", "result=" + result);
			// The loading dialog is dismissed here and again in the catch, so it closes whether
			// the call succeeds or throws.
			LoadingDialog.dismiss();
			if (result != null) {
				JSONObject bodyJson = new JSONObject(result);
				// An error object in the reply marks a server-side failure even though the call
				// itself returned.
				activity.jsonResult = activity.requestData.getJSONObject(bodyJson, "error");
				if (activity.jsonResult != null) {
					//錯誤
					activity.errorCode = activity.requestData.getString(activity.jsonResult, "code");
					activity.errorMessage = activity.requestData.getString(activity.jsonResult, "message");
					status = 999;
				} else {
					status = 1;
				}
			} else {
				status = 8;
			}
			activity.requestStatus = status;
		} catch (Exception e) {
			LoadingDialog.dismiss();
			activity.requestStatus = 4;
			e.printStackTrace();
		}
		activity.activity.runOnUiThread(activity.resultTask);
	}
}
