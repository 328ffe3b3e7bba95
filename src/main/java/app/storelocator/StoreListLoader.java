package app.storelocator;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

/**
 * Loads the stores of the city and town chosen in the search panel: stores[] gets the prompt at 0
 * and the store names after it, select_list the stores themselves (store i at stores[i + 1]).
 */
public class StoreListLoader implements Runnable {
    public final StoreLocatorFragment fragment;

    public StoreListLoader(StoreLocatorFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.userPrefs = fragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", fragment.userPrefs.getString("token", ""));
            param.put("city_name", fragment.citySp.getSelectedItem().toString());
            param.put("town_name", fragment.townSp.getSelectedItem().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String urlAddress = "https://store-api.example/api/store/getStoreInCity?";

        try {
            String result = HttpUtil.post(urlAddress, param);
            Log.d("DEV", "result=" + result);
            LoadingDialog.dismiss();

            if (result != null) {
                JSONObject json = new JSONObject(result);
                JSONArray list = fragment.jsonHelper.getArray(json, "stores");
                if (list != null) {
                    String[] stores = new String[list.length() + 1];
                    stores[0] = fragment.getResources().getString(R.string.sp_store_in_city);
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject store = new JSONObject(list.get(i).toString());
                        stores[i + 1] = fragment.jsonHelper.getString(store, "name");
                    }
                    fragment.stores = stores;
                    fragment.select_list = list;
                }
                fragment.listStatus = 1;
            } else {
                fragment.listStatus = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.listStatus = 8;
        } catch (Exception e) {
            fragment.listStatus = 4;
            e.printStackTrace();
        }
        fragment.activity.runOnUiThread(fragment.storeTask);
    }
}
