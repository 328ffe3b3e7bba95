/*
 * Sends one POST with the stored token and kind "all", then sorts the reply into host.resultCode.
 * Code 1 means the reply has no "error" object, and status and msg are copied to the host. Code
 * 999 means "error" is present, and its code and message go to static fields. Code 8 is a null
 * body and code 4 is any exception. The loading dialog is dismissed on each of these paths before
 * the host's redeemAllResultTask is posted to the UI thread.
 */
package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

/**
 * Worker job that asks the server to redeem all coupons, records the outcome on CouponRedeemListFragment,
 * then posts redeemCallback to the UI thread.
 */
public class RedeemAllCouponTask implements Runnable {

	public final CouponRedeemListFragment host;
	/**
	 * A one-element array, so the parsed reply stays visible to whoever passed the array in.
	 */
	public final JSONObject[] resultHolder;

	public RedeemAllCouponTask(CouponRedeemListFragment host, JSONObject[] resultHolder) {
		this.host = host;
		this.resultHolder = resultHolder;
	}

	public void run()	{

		host.prefs = host.activity.getSharedPreferences("UserData", 0);

		JSONObject param = new JSONObject();
		try {
			// A missing token sends an empty string, and the request still goes out.
			param.put("access_token", host.prefs.getString("token", ""));
			param.put("kind", "all");
		} catch (JSONException e) {
			e.printStackTrace();
		}

//		引數 token
//		引數 kind

		host.url = "https://backend.example/api/coupon/redeemAllCoupon?";

		try {
			String result = HttpUtil.post("https://backend.example/api/coupon/redeemAllCoupon?", param);
			Log.d(host.TAG, "result=" + result);
			LoadingDialog.dismiss();

			if(result != null)	{

				// A body that is not a JSON object throws here and ends in the catch with code 4.
				resultHolder[0] = new JSONObject(result);

				//判斷是否失敗
				CouponRedeemListFragment.errorJson = host.jsonHelper.getJSONObject(resultHolder[0], "error");

				if(CouponRedeemListFragment.errorJson != null)	{

					CouponRedeemListFragment.errorCode = host.jsonHelper.getString(CouponRedeemListFragment.errorJson, "code");
					CouponRedeemListFragment.errorMessage = host.jsonHelper.getString(CouponRedeemListFragment.errorJson, "message");

					host.resultCode = 999;

				} else {

					host.statusText = host.jsonHelper.getString(resultHolder[0], "status");
					host.message = host.jsonHelper.getString(resultHolder[0], "msg");

					host.resultCode = 1;

				}

			} else {

				host.resultCode = 8;

			}
		} catch (Exception e) {
			host.resultCode = 4;
			LoadingDialog.dismiss();
			e.printStackTrace();
		}

		// Reached after the success, error, null and exception paths alike, so the UI step runs
		// once per job and reads the fields written above.
		host.activity.runOnUiThread(host.redeemAllResultTask);

	}

}
