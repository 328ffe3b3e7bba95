/*
 * Background half of the news load. It builds the URL from NewsFragment.newsType, fetches it,
 * stores the response's "data" array in fragment.newsData and sets resultCode. It dismisses the
 * loading dialog and then posts fragment.uiUpdateTask to the UI thread.
 */
package app.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class NewsLoadRunnable implements Runnable {
    public final NewsFragment fragment;

    public NewsLoadRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SharedPreferences userPrefs = fragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);

        // The source is passed as a query value: newsType "3" gives source_type=3.
        fragment.newsUrl = "https://api.store.example/api/home/newsListV2?source_type=" + NewsFragment.newsType + "&plat=android&app_ver=";

        Log.d(fragment.logTag, "url  = " + fragment.newsUrl);


        try {
            String result = HttpUtil.get(fragment.newsUrl);

            Log.d(fragment.logTag, "result=" + result);
            LoadingDialog.dismiss();

            if (result != null) {
                // Success writes 0, so a failure of an earlier load is not shown for this one.
                fragment.resultCode = 0;
                JSONObject jsonObject = new JSONObject(result);
                Log.d(fragment.logTag, "jsonObject=" + "ok");
                fragment.newsData = fragment.jsonUtil.getArray(jsonObject, "data");

                Log.d(fragment.logTag, "rm=" + fragment.rmValue);
                Log.d(fragment.logTag, "mag=" + fragment.magValue);

            } else {
                // On a null response, newsData keeps whatever the previous load left.
                fragment.resultCode = 8;
            }

        } catch (Exception e) {
            // The dialog is dismissed here too because the request may throw before the dismissal
            // above runs.
            LoadingDialog.dismiss();
            fragment.resultCode = 4;
            e.printStackTrace();
        }

        // Always posted, success or failure; the UI task tells them apart by resultCode, which
        // is 0 on success.
        fragment.activity.runOnUiThread(fragment.uiUpdateTask);
    }
}
