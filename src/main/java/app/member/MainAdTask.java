/*
 * Runs on a background thread: it fetches the home ad data with a GET, stores the banner, news,
 * store_news and video arrays on the owner, and then posts owner.homeUpdater to the UI thread. A
 * null response sets owner.dataStatus to 8 and any exception sets it to 4; a parsed reply leaves
 * dataStatus unchanged.
 */
package app.member;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class MainAdTask implements Runnable {
    public final HomeFragment owner;

    public MainAdTask(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void run() {
        // The preferences and the request URL are stored in HomeFragment statics, so other code in
        // that class can read them after this call.
        HomeFragment.userPrefs = HomeFragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        HomeFragment.requestUrl = "https://backend.example/api/home/mainAd?";
        Log.d(HomeFragment.logTag, "url  = " + HomeFragment.requestUrl);

        try {
            String result = HttpUtil.get(HomeFragment.requestUrl);
            Log.d(HomeFragment.logTag, "mainAd result=" + result);
            // The loading dialog is dismissed as soon as the request returns, before parsing, and
            // the catch block dismisses it too.
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                Log.d(HomeFragment.logTag, "jsonObject=ok");
                owner.banners = HomeFragment.jsonHelper.getArray(jsonObject, "banner");
                owner.newsList = HomeFragment.jsonHelper.getArray(jsonObject, "news");
                owner.promoList = HomeFragment.jsonHelper.getArray(jsonObject, "store_news");
                owner.videoList = HomeFragment.jsonHelper.getArray(jsonObject, "video");
                Log.d(HomeFragment.logTag, "rm=" + owner.rmKey);
                Log.d(HomeFragment.logTag, "mag=" + owner.magKey);
            }
            else
                owner.dataStatus = 8;

        } catch (Exception e) {
            LoadingDialog.dismiss();
            owner.dataStatus = 4;
            e.printStackTrace();
        }
        // after we're done storing.
        HomeFragment.activity.runOnUiThread(owner.homeUpdater);
    }
}
