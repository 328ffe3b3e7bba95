/*
 * Sends the coupon redemption request off the UI thread. It reads the saved access token, posts it
 * with the coupon type, and records the outcome in the adapter's public fields. It then posts the
 * adapter's uiCallback to the UI thread, which reads those fields.
 */
package app.member2;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class RedeemCouponTask implements Runnable {
     public final CouponRedeemListAdapter adapter;

     public final String type;
     public final JSONObject[] result;

     public RedeemCouponTask(CouponRedeemListAdapter adapter, String type, JSONObject[] result) {
         this.adapter = adapter;
         this.type = type;
         this.result = result;
     }

     @Override
     public void run() {
         // The token comes from the private "UserData" preferences. When none is stored, the
         // request goes out with an empty token.
         adapter.prefs = adapter.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
         String token = adapter.prefs.getString("token", "");
         JSONObject obj = new JSONObject();
         try {
             obj.put("access_token", token);
             obj.put("type", type);
         } catch (JSONException e) {
             e.printStackTrace();
         }
         adapter.requestUrl = "https://coupons.example/api/coupon/redeemCoupon?";
         try {
             String finalResult =HttpUtil.post("https://coupons.example/api/coupon/redeemCoupon?",obj);
             Log.d(adapter.logTag,"result=" + finalResult);
             // Dismissed before parsing, so the dialog closes on both success and error responses.
             // When post throws, the catch below dismisses it.
             LoadingDialog.dismiss();
             // A null body is recorded as 8, kept apart from the exception case, which is 4.
             if (finalResult != null) {
                 result[0] = new JSONObject(finalResult);

                 // An "error" object takes precedence: its code and message go to the adapter and
                 // resultCode becomes 999. Status and msg are read, with resultCode 1, only when
                 // it is absent.
                 adapter.lastError = adapter.json.getJSONObject(result[0],"error");
                 if (adapter.lastError != null) {
                     adapter.errorCode = adapter.json.getString(adapter.lastError, "code");
                     adapter.lastErrorMessage = adapter.json.getString(adapter.lastError, "message");
                     adapter.resultCode = 999;
                 } else {
                     adapter.status = adapter.json.getString(result[0],"status");
                     adapter.message = adapter.json.getString(result[0],"msg");
                     adapter.resultCode = 1;
                 }
             } else {
                 adapter.resultCode = 8;
             }
         } catch (Exception e) {
             adapter.resultCode = 4;
             LoadingDialog.dismiss();
             e.printStackTrace();
         }
         // This is reached after each outcome above, so the callback runs with resultCode set to
         // 1, 4, 8 or 999.
         adapter.activity.runOnUiThread(adapter.uiCallback);
     }
}
