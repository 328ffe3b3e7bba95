package app.member2;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.HttpUtil;

/**
 * Loads all stores into owner.storeById, keyed by the upper-cased store id that the store id field
 * looks up, then posts owner.storeListCallback. It keeps its outcome to itself: the road load runs
 * at the same time and reports through MemberEditActivity.resultCode.
 */
public class StoreListTask implements Runnable {
    public final MemberEditActivity owner;

    public StoreListTask(MemberEditActivity owner) {
        this.owner = owner;
    }

    public void run() {
        JSONObject request = new JSONObject();
        try {
            request.put("access_token", MemberEditActivity.activity.getSharedPreferences("UserData", 0).getString("token", ""));
            String result = HttpUtil.post("https://store-api.example/api/store/listStore?", request);
            // A null response or a missing "stores" array adds nothing, and the loop condition
            // stops on a null array.
            JSONArray stores = result == null ? null : MemberEditActivity.jsonHelper.getArray(new JSONObject(result), "stores");
            for (int i = 0; stores != null && i < stores.length(); i++) {
                JSONObject store = stores.getJSONObject(i);
                // An entry that fails to parse throws and ends the loop. Stores put before it stay
                // in storeById.
                owner.storeById.put(MemberEditActivity.jsonHelper.getString(store, "store_id").toUpperCase(), store);
            }
        } catch (Exception e) {
            Log.d("StoreListTask", "" + e);
        }
        // This sits after the try block, so the callback is posted even when the load failed or
        // found no stores.
        MemberEditActivity.activity.runOnUiThread(owner.storeListCallback);
    }
}
