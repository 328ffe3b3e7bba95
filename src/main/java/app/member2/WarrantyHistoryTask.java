/*
 * Background job that fetches one year's warranty cards. It posts the stored token and a date
 * range built from yearView's text, then sets fragment.loadState. The state is 1, with history
 * filled, when the reply has no "error" object, and 999, with the static error code and message
 * set, when it does. A null body gives 8 and any exception gives 4. The loading dialog is
 * dismissed on each of these paths, and fragment.historyDoneTask then runs on the UI thread.
 */
package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class WarrantyHistoryTask implements Runnable {

	public final WarrantyCardListFragment fragment;

	public WarrantyHistoryTask(WarrantyCardListFragment fragment) {
		this.fragment = fragment;
	}

	public void run()	{

		fragment.prefs = fragment.activity.getSharedPreferences("UserData", 0);

		// yearView's text is read here on the worker thread, so it reflects the label at the
		// moment the job runs, which may be after further arrow clicks.
		JSONObject param = new JSONObject();
		try {

			param.put("access_token", fragment.prefs.getString("token", ""));
			// YYYYMMDD values covering January 1 to December 31 of the chosen year.
			param.put("start_date", fragment.yearView.getText() + "0101");
			param.put("end_date", fragment.yearView.getText() + "1231");

		} catch (JSONException e) {
			e.printStackTrace();
		}

//		引數 token
//		引數 start_date(MMDD)
//		引數 end_date(MMDD)

		fragment.requestUrl = "https://backend.example/api/member/queryWarrantyCard?";

		try {

			String result = HttpUtil.post("https://backend.example/api/member/queryWarrantyCard?", param);
			Log.e(fragment.logTag, "result=" + result);
			LoadingDialog.dismiss();

			if(result != null)	{

				// A body that is not a JSON object throws and is reported as 4.
				JSONObject resultObj = new JSONObject(result);

				//判斷是否失敗
				WarrantyCardListFragment.errorObject = fragment.jsonHelper.getJSONObject(resultObj, "error");

				if(WarrantyCardListFragment.errorObject != null)	{

					WarrantyCardListFragment.errorCode = fragment.jsonHelper.getString(WarrantyCardListFragment.errorObject, "code");
					WarrantyCardListFragment.errorMessage = fragment.jsonHelper.getString(WarrantyCardListFragment.errorObject, "message");

					//錯誤
					fragment.loadState = 999;

				} else {

					fragment.history = fragment.jsonHelper.getArray(resultObj, "history");

					//正常
					fragment.loadState = 1;

				}

			} else {

				//網路錯誤
				fragment.loadState = 8;

			}
		} catch (Exception e) {
			// Any failure in the POST, in parsing or in reading fields ends here, and the UI step
			// is still posted afterwards.
			fragment.loadState = 4;
			LoadingDialog.dismiss();
			e.printStackTrace();
		}

		//更新UI
		fragment.activity.runOnUiThread(fragment.historyDoneTask);

	}

}
