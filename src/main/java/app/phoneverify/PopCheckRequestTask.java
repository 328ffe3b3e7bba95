/*
 * Background step of the add-member check. It posts only the phone number, with no access token,
 * to the validation-code endpoint, stores the outcome on the activity, and hands off to the
 * activity's resultTask on the UI thread.
 */
package app.phoneverify;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.View.PopCheckActivity;

public class PopCheckRequestTask implements Runnable {
	public final PopCheckActivity activity;

	public PopCheckRequestTask(PopCheckActivity activity) {
		this.activity = activity;
	}

	/**
	 * Outcome goes to requestStatus: 1 success, 999 server error, 8 empty reply, 4 exception.
	 * resultTask acts on it.
	 */
	public void run() {
		int status;
		JSONObject json = new JSONObject();
		try {
			json.put("phone", activity.phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//http post
		activity.requestUrl = "https://api.example/api/member/requestAddMemberValidateCode?";
		try {
			String result = HttpUtil.post("https://api.example/api/member/requestAddMemberValidateCode?",
					json);
			Log.d("APP", "result=" + result);
			// The loading dialog is dismissed here and again in the catch, so it closes whether
			// the call succeeds or throws.
			LoadingDialog.dismiss();
			if (result != null) {
				JSONObject bodyJson = new JSONObject(result);
				// An error object in the reply turns an answered call into status 999; its code
				// and message are saved for resultTask.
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
		// Posted for every outcome, because resultTask handles success as well as errors.
		activity.activity.runOnUiThread(activity.resultTask);
	}
}
