/*
 * Background task that loads the city list for the registration form. It posts the saved access
 * token to the city endpoint and fills two parallel arrays on the shared RegisterFragment:
 * cityNames, and townJsonArrays holding each city's towns as JSON text. Index 0 of both arrays is
 * a placeholder. It then sets registerStatus and posts cityUiTask to the UI thread.
 */
package app.member;

import android.app.Activity;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class CityLoadRunnable implements Runnable {
    public final RegisterFragment state;

    public CityLoadRunnable(RegisterFragment state) {
        this.state = state;
    }

    @Override
    public void run() {
        Activity activity = RegisterFragment.activity;
        // The preferences are kept in a static field on RegisterFragment for later use.
        RegisterFragment.userPrefs = activity.getSharedPreferences("UserData", 0);


        JSONObject jObject = new JSONObject();
        try {
            // If no token has been saved, an empty token is sent.
            jObject.put("access_token", RegisterFragment.userPrefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String tempUrl = "https://api.store.example/api/store/getCity?";
        state.requestUrl = tempUrl;
        try {

            String result = HttpUtil.post(tempUrl, jObject);
            Log.d("DEV", "result=" + result);
            LoadingDialog.dismiss();

            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);

                JSONArray cities = state.validator.getArray(jsonObject, "cities");
                if (cities != null) {

                    int citiesLength = cities.length();
                    // Both arrays are one longer than the city list because of the placeholder:
                    // with 2 cities the length is 3, and city i goes to index i + 1.
                    state.cityNames = new String[citiesLength + 1];
                    state.townJsonArrays = new String[citiesLength + 1];
                    state.cityNames[0] = state.getResources().getString(R.string.sp_city2);
                    state.townJsonArrays[0] = "";
                    for (int ii = 0; ii < citiesLength; ii++) {
                        // Each entry is parsed again from its string form.
                        JSONObject jsonObject1 = new JSONObject(cities.get(ii).toString());
                        String city = state.validator.getString(jsonObject1, "city_name");
                        JSONArray town = state.validator.getArray(jsonObject1, "towns");
                        state.cityNames[ii + 1] = city;
                        // Concatenation stores the towns array as JSON text; if "towns" is
                        // missing, the text is "null".
                        state.townJsonArrays[ii + 1] = "" + town;
                    }

                }

                // Status 1 is set for any parsed response, even one without "cities", in which
                // case the arrays keep their earlier contents.
                state.registerStatus = 1; //成功的話，進入下一步
            } else {
                state.registerStatus = 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            state.registerStatus = 8;
        } catch (Exception e) {
            state.registerStatus = 4;
            e.printStackTrace();
        }

        // Always posted to the UI thread, so cityUiTask must be set before this thread starts.
        RegisterFragment.activity.runOnUiThread(state.cityUiTask);
    }
}
