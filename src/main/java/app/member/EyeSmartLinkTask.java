/*
 * Fetches a member-specific link with the stored access token and opens it in a browser, falling
 * back to a fixed link whenever that fails. The request runs on the calling thread and writes
 * HomeFragment's static error and status fields along the way. Unlike the other member tasks it
 * posts no UI callback, so the only visible outcome is which link gets opened.
 */
package app.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class EyeSmartLinkTask implements Runnable {
    public final Activity activity;

    public EyeSmartLinkTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences userPrefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject userNamePost = new JSONObject();
        try {
            userNamePost.put("access_token", userPrefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomeFragment.requestUrl = "https://members.example/api/member/getEyeSmartLink?";
        // Every branch below reassigns this; only the path that launches the returned link leaves
        // it true, so exactly one browser intent is sent.
        boolean connected = true;
        try {
            String result = HttpUtil.post("https://members.example/api/member/getEyeSmartLink?", userNamePost);
            Log.d(HomeFragment.logTag, "result=" + result);
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject responseJson = new JSONObject(result);
                HomeFragment.errorJson = HomeFragment.jsonHelper.getJSONObject(responseJson, "error");
                if (HomeFragment.errorJson == null) {
                    HomeFragment.responseStatus = HomeFragment.jsonHelper.getString(responseJson, "status");
                    // The personal link opens only when status is the string "true". Any other
                    // value, an error object, a null result, or any exception thrown in this block
                    // (including one from parsing or from launching) ends in the fallback below.
                    if(HomeFragment.responseStatus.equals("true")) {
                        String url = HomeFragment.jsonHelper.getString(responseJson, "link");
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(browse);
                        connected = true;
                    } else {
                        connected = false;
                    }
                } else {
                    connected = false;
                }
            } else {
                connected = false;
            }
        } catch (Exception e) {
            LoadingDialog.dismiss();
            connected = false;
        }

        // fall back to the fixed link when the personal link could not be opened
        if(!connected) {
            Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("https://goo.gl/3WjsFD" ) );
            activity.startActivity(browse);
        }
    }
}
