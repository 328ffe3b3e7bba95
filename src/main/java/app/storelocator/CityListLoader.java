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
 * Loads the cities and their towns for the store search panel: citys[] gets the prompt at 0 and the
 * city names after it, town_list[] the towns of each city as JSON text at the same index.
 */
public class CityListLoader implements Runnable {
    public final StoreLocatorFragment fragment;

    public CityListLoader(StoreLocatorFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.userPrefs = fragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject param = new JSONObject();
        try {
            param.put("access_token", fragment.userPrefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String urlAddress = "https://store-api.example/api/store/getCity?";

        try {
            String result = HttpUtil.post(urlAddress, param);
            Log.d("DEV", "result=" + result);
            LoadingDialog.dismiss();

            if (result != null) {
                JSONObject json = new JSONObject(result);
                JSONArray cities = fragment.jsonHelper.getArray(json, "cities");
                if (cities != null) {
                    int cnt = cities.length();
                    String[] citys = new String[cnt + 1];
                    String[] town_list = new String[cnt + 1];
                    citys[0] = fragment.getResources().getString(R.string.sp_city);
                    town_list[0] = "";
                    for (int i = 0; i < cnt; i++) {
                        JSONObject city = new JSONObject(cities.get(i).toString());
                        citys[i + 1] = fragment.jsonHelper.getString(city, "city_name");
                        town_list[i + 1] = "" + fragment.jsonHelper.getArray(city, "towns");
                    }
                    fragment.citys = citys;
                    fragment.town_list = town_list;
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
