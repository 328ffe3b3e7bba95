/*
 * Queries the member's sales history for the year shown in the fragment's year text and hands the
 * outcome to the UI through fragment.status. It runs off the UI thread and is started by the
 * year-text watcher. It always finishes by posting fragment.uiCallback, which the watcher assigns
 * before starting the thread.
 */
package app.member;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class PointHistoryTask implements Runnable {
    public final PointSearchFragment fragment;

    public PointHistoryTask(PointSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.prefs = fragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject userNamePost = new JSONObject();
        try {
            userNamePost.put("access_token", fragment.prefs.getString("token", ""));
            // The year text is widened into a whole-year range: a text YYYY gives start YYYY0101
            // and end YYYY1231, so the text must hold only the year.
            userNamePost.put("start_date", fragment.yearText.getText().toString() + "0101");
            userNamePost.put("end_date", fragment.yearText.getText().toString() + "1231");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fragment.url = "https://members.example/api/member/queryMemberSale?";
        // status: 1 done, 999 server error, 8 no response, 4 request failed
        try {
            String result = HttpUtil.post("https://members.example/api/member/queryMemberSale?", userNamePost);
            Log.d(fragment.logTag, "result=" + result);
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject responseJson = new JSONObject(result);
                PointSearchFragment.errorJson = fragment.jsonHelper.getJSONObject(responseJson, "error");
                if (PointSearchFragment.errorJson != null) {
                    PointSearchFragment.errorCode = fragment.jsonHelper.getString(PointSearchFragment.errorJson, "code");
                    PointSearchFragment.errorMessage = fragment.jsonHelper.getString(PointSearchFragment.errorJson, "message");
                    fragment.status = 999;
                } else {
                    // history is replaced only on success; on any failure status the previous
                    // array stays in place for the callback.
                    fragment.history = fragment.jsonHelper.getArray(responseJson, "history");
                    fragment.status = 1;
                }
            } else {
                fragment.status = 8;
            }
        } catch (Exception e) {
            LoadingDialog.dismiss();
            fragment.status = 4;
            e.printStackTrace();
        }
        // Posted on every path, so the callback must handle statuses 1, 4, 8 and 999.
        fragment.activity.runOnUiThread(fragment.uiCallback);
    }
}
