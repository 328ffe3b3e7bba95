/*
 * Fetches the latest app version and the force-update flag on a background thread and stores them
 * on the activity. In every case it then posts activity.versionCompareRunnable to the UI thread,
 * which compares versions or reports the failure.
 */
package app.base;

import android.util.Log;

import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;

public class VersionCheckTask implements Runnable {
    public final MainActivity activity;

    public VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.apiUrl = "https://api.shop.example/api/help/appVersion?";

        Log.d(activity.logTag, "url  = " + activity.apiUrl);

        try {

            String result = HttpUtil.get(activity.apiUrl);

            Log.d(activity.logTag, "result=" + result);

            // The loading dialog is dismissed once a reply or null arrives, but not when the
            // request throws.
            LoadingDialog.dismiss();

            if (result != null) {

                JSONObject jsonObject = new JSONObject(result);
                Log.d(activity.logTag, "jsonObject=ok");

                activity.latestVersion = activity.jsonHelper.getString(jsonObject, "android_version");
                activity.forceUpdate = activity.jsonHelper.getString(jsonObject, "android_force_update");

                // The store link is read from the reply but not kept.
                activity.jsonHelper.getString(jsonObject, "android_link");
            }else{
                activity.resultCode = 8;
            }

        } catch (Exception e) {
            activity.resultCode = 4;
            e.printStackTrace();
        }

        MainActivity.instance.runOnUiThread(activity.versionCompareRunnable);

    }
}
