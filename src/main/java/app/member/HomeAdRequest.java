/*
 * Fetches home advertisement data on a background thread, parses the response's data array and
 * logs rmKey and magKey, then always posts state.adUpdater to the UI thread. A null response sets
 * adStatus to 8 and any exception sets it to 4; on a parsed response adStatus keeps its current
 * value, 0 after onResume.
 */
package app.member;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class HomeAdRequest implements Runnable {
    public final HomeFragment state;

    public HomeAdRequest(HomeFragment fragment) {
        state = fragment;
    }

    public void run() {
        HomeFragment.userPrefs = HomeFragment.activity.getSharedPreferences("UserData", 0);

        HomeFragment.requestUrl = "https://api.store.example/api/home/ad?";

        Log.d(HomeFragment.logTag, "url  = " + HomeFragment.requestUrl);
        String result;
        try {
            result = HttpUtil.get(HomeFragment.requestUrl);
            Log.d(HomeFragment.logTag, "result=" + result);

            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                Log.d(HomeFragment.logTag, "jsonObject=ok");
                JSONArray item = HomeFragment.jsonHelper.getArray(jsonObject, "data");
                Log.d(HomeFragment.logTag, "rm=" + state.rmKey);
                Log.d(HomeFragment.logTag, "mag=" + state.magKey);
            } else {
                state.adStatus = 8;
            }
        } catch (Exception exc) {
            // Dismissed here too, because an exception from the GET skips the dismiss above.
            LoadingDialog.dismiss();
            state.adStatus = 4;
            exc.printStackTrace();
        }
        HomeFragment.activity.runOnUiThread(state.adUpdater);
    }

}
