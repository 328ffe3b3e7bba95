/*
 * Background Runnable started by LoginFragment.finishLogin that registers this device's push token
 * with the member API. It sends the stored access token, the push token, the saved device id and
 * the platform "a". The result goes into LoginFragment's static fields (1 success, 999 error, 8 no
 * response, 4 exception), and LoginFragment.tokenUiUpdate is posted to report it. It needs
 * LoginFragment.currentActivity set, and that activity must be a MainActivity when the device id
 * is missing.
 */
package app.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DeviceIdTask;
import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;

public class TokenUpdateTask implements Runnable {
  @Override
  public void run() {
    int checkResult = 0;

    // shared preference
    SharedPreferences settings = LoginFragment.currentActivity.getSharedPreferences(
        "UserData", Context.MODE_PRIVATE);
    String pushToken = LoginFragment.jsonParser
        .getPushToken();

    JSONObject requestParams = new JSONObject();
    try {
      // The access token comes from the "UserData" preferences, not from LoginFragment.token; it
      // is empty if nothing is stored.
      requestParams.put("access_token",
          settings.getString("token",
              ""));
      requestParams.put("token", pushToken);

      SharedPreferences deviceIdPrefs = LoginFragment.currentActivity.getSharedPreferences(
          "UserDeviceId", Context.MODE_PRIVATE);
      String device_id = deviceIdPrefs.getString(
          "MdbsUUID", "");
      // With no saved device id, DeviceIdTask is started with the activity cast to MainActivity.
      // The request below still sends the value read here, the empty string.
      if ("".equals(device_id)) {
        new DeviceIdTask(
            (MainActivity) LoginFragment.currentActivity)
            .execute(new String[0]);
      }
      requestParams.put("device_id", device_id);
      requestParams.put("plat", "a");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    LoginFragment.requestUrl = "https://shop.example/api/member/updateToken?";
    Log.d(LoginFragment.logTag, "url  = "
        + LoginFragment.requestUrl);

    try {
      String result = HttpUtil.post(
          LoginFragment.requestUrl, requestParams);

      Log.d(LoginFragment.logTag, "result="
          + result);
      // Dismisses the loading dialog that finishLogin showed before starting this thread.
      LoadingDialog.dismiss();

      if (result != null) {
        JSONObject jsnobject = new JSONObject(result);
        if ((LoginFragment.errorJson = LoginFragment.jsonParser.getJSONObject(
            jsnobject, "error")) != null) {
          LoginFragment.errorCode = LoginFragment.jsonParser
              .getString(
                  LoginFragment.errorJson,
                  "code");
          LoginFragment.errorMessage = LoginFragment.jsonParser
              .getString(
                  LoginFragment.errorJson,
                  "message");
          checkResult = 999;
        } else {
          // Any response without an error object counts as success (1), whatever its status fields
          // hold.
          String status = LoginFragment.jsonParser.getString(
              jsnobject, "status");

          String push_receive_status = LoginFragment.jsonParser
              .getString(jsnobject,
                  "push_receive_status");
          checkResult = 1;
        }
      } else {
        checkResult = 8;
      }

    } catch (Exception e) {
      LoadingDialog.dismiss();
      checkResult = 4;
      e.printStackTrace();
    }

    LoginFragment.resultCode = checkResult;
    // tokenUiUpdate was assigned by finishLogin before this thread started, so it is set when
    // posted here.
    LoginFragment.currentActivity.runOnUiThread(LoginFragment.tokenUiUpdate);
  }
}
