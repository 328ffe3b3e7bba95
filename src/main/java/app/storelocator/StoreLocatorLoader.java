package app.storelocator;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

/**
 * A request of the store search panel: posts the member's token, and what params adds, to url; read takes the
 * reply. listStatus is 1 for a reply, 2 for none, 8 for an unreadable one and 4 for a failed request; listUiTask
 * then runs on the UI thread.
 */
public abstract class StoreLocatorLoader implements Runnable {
    public final StoreLocatorFragment fragment;
    public final String url;

    public StoreLocatorLoader(StoreLocatorFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    public void params(JSONObject param) throws JSONException {
    }

    public abstract void read(JSONObject json) throws JSONException;

    /**
     * Runs on a worker thread, since HttpUtil.post blocks.
     */
    public void run() {
        fragment.userPrefs = fragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", fragment.userPrefs.getString("token", ""));
            // A JSONException here is only logged; the request still goes out with whatever param
            // holds.
            params(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String result = HttpUtil.post(url, param);
            Log.d("DEV", "result=" + result);
            // The spinner closes before the reply is parsed, so a parse failure also leaves it
            // closed.
            LoadingDialog.dismiss();

            if (result != null) {
                read(new JSONObject(result));
                // Set only after read returns. Both loaders assign their lists at the end of read,
                // so a throw leaves the old lists in place.
                fragment.listStatus = 1;
            } else {
                fragment.listStatus = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.listStatus = 8;
        } catch (Exception e) {
            fragment.listStatus = 4;
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        // Runs in every outcome, including 2, so listUiTask has to handle any status.
        fragment.activity.runOnUiThread(fragment.listUiTask);
    }
}
