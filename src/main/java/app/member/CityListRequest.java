/*
 * Fetches the city list on a background thread using the saved login token and fills the
 * fragment's parallel cityNames and cityJsons arrays, keeping each city's towns as JSON text. The
 * outcome goes into state.loadState (1 loaded, 2 no response body, 8 JSON parse failure, 4 any
 * other exception), and run always ends by posting state.cityUiTask to the UI thread, which reads
 * that code.
 */
package app.member;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

import app.util.HttpUtil;
import app.util.LoadingDialog;

/**
 * Loads the city list for the member form and posts cityUiTask to the UI thread.
 */
public class CityListRequest implements Runnable {
    public final MemberAddFragment state;

    public CityListRequest(MemberAddFragment fragment) {
        state = fragment;
    }
    public void run() {
        // The static userPrefs is reassigned on every run, so the token comes from the current
        // UserData preferences; a missing token is sent as an empty string.
        MemberAddFragment.userPrefs = MemberAddFragment.activity.getSharedPreferences("UserData", 0);

        final String url = "https://api.store.example/api/store/getCity?";

        JSONObject params = new JSONObject();
        try {
            params.put("access_token", MemberAddFragment.userPrefs.getString("token", ""));
        } catch (JSONException exc) {
            exc.printStackTrace();
        }

        state.requestUrl = url;
        String result;
        try {

            result = HttpUtil.post(url, params);
            Log.d("APP", "result=" + result);

            // Dismissed as soon as a response arrives, before parsing; if the post throws, this is
            // skipped and the UI task's 4 or 8 branch dismisses instead.
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);

                JSONArray jsonArray = state.jsonHelper.getArray(jsonObject, "cities");
                if (jsonArray != null) {
                    int size = jsonArray.length();
                    // Slot 0 of both arrays is a placeholder (prompt label, empty town text), so
                    // with 3 cities the arrays have length 4 and city i sits at index i + 1.
                    state.cityNames = new String[size + 1];
                    state.cityJsons = new String[size + 1];
                    state.cityNames[0] = state.getResources().getString(R.string.sp_city2);
                    state.cityJsons[0] = "";
                    for (int i = 0; i < size; i++) {
                        JSONObject aJson = new JSONObject(jsonArray.get(i).toString());
                        String cityName = state.jsonHelper.getString(aJson, "city_name");
                        JSONArray towns = state.jsonHelper.getArray(aJson, "towns");
                        state.cityNames[i + 1] = cityName;
                        // Towns are stored as JSON text and parsed again when the town spinner is
                        // built; a null towns array becomes the text "null".
                        state.cityJsons[i + 1] = towns + "";
                    }
                }
                // Loaded is reported even when the cities array is absent, in which case cityNames
                // and cityJsons keep what they held before.
                state.loadState = 1;
            } else {
                state.loadState = 2;
            }
        } catch (JSONException exc) {
            exc.printStackTrace();
            state.loadState = 8;
        } catch (Exception exc) {
            state.loadState = 4;
            exc.printStackTrace();
        }

        MemberAddFragment.activity.runOnUiThread(state.cityUiTask);
    }

}
