package app.base;

import android.content.Context;
import android.util.Log;

import app.member2.MemberEditActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;

public class UserInfoTask implements Runnable {
    public final MainActivity activity;

    public UserInfoTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Replaces the shared static prefs handle, so other code reading MainActivity.userPrefs
        // sees this instance.
        MainActivity.userPrefs = activity.getSharedPreferences("UserData",
                Context.MODE_PRIVATE);

        JSONObject jsonObject = new JSONObject();

        try {
            // Without a saved token an empty string is sent, not a missing field.
            jsonObject.put("access_token", MainActivity.userPrefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A local URL: the start-up tasks running at the same time use activity.apiUrl.
        String apiUrl = "https://api.shop.example/api/member/getInfo?";

        try {

            String result = HttpUtil.post(apiUrl, jsonObject);

            // the response carries the member token, so only its presence is logged
            Log.d(activity.logTag, "result=" + (result != null));

            // The loading dialog closes before parsing, so a failure here still clears it.
            LoadingDialog.dismiss();

            if(result != null) {

                JSONObject reply = new JSONObject(result);

                // The presence of an "error" object decides the branch; the code and message below
                // are read but not stored. It is kept apart from MainActivity.errorJson and
                // resultCode, which the start-up tasks running at the same time use.
                JSONObject errorJson = activity.jsonHelper.getJSONObject(reply, "error");

                if (errorJson != null) {
                    activity.jsonHelper.getString(errorJson, "code");
                    activity.jsonHelper.getString(errorJson, "message");

                } else {

                    MainActivity.memberStatus = activity.jsonHelper.getString(reply, "status");

                    JSONObject info = activity.jsonHelper.getJSONObject(reply, "info");

                    // Runs only without an error object; a missing "info" passes whatever
                    // getJSONObject returns for an absent key.
                    MainActivity.saveLogin(activity.jsonHelper.getString(reply, "token"), info);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the request regardless of outcome; the catch covers a null tab tag or
        // tabHost.
        try {
            if (MainActivity.tabHost.getCurrentTabTag().equals("UserMain")) {
                MemberEditActivity.loadUserData();
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

}
