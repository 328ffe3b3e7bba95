/*
 * Background Runnable that fetches the road names for the city and town shown in the register
 * form, stores them in formFragment.roadNames, then posts roadUiTask to fill the spinner.
 * registerStatus carries the outcome: 1 when roads were loaded, 2 for no response, 8 for no roads
 * array or bad JSON, and 4 for any other exception.
 */
package app.member;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class RoadLoadTask implements Runnable {
    public final RegisterFragment formFragment;

    public RoadLoadTask(RegisterFragment fragment) {
        formFragment = fragment;
    }

    @Override
    public void run() {
        // The preferences are also stored on the static userPrefs; the token is "token" from
        // "UserData", or empty if absent.
        RegisterFragment.userPrefs = RegisterFragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("access_token", RegisterFragment.userPrefs.getString("token", ""));
            // City and town are sent as the text currently shown in their labels.
            requestParams.put("city_name", formFragment.cityNameText.getText().toString());
            requestParams.put("town_name", formFragment.townsText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        formFragment.requestUrl = "https://shop.example/api/store/getRoad?";
        try {
            String result = HttpUtil.post(formFragment.requestUrl, requestParams);
            Log.d("DEV", "result=" + result);
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject jsnResponse = new JSONObject(result);
                JSONArray jsnarrRoads = formFragment.validator.getArray(jsnResponse, "roads");
                if (jsnarrRoads != null) {
                    int roadCount = jsnarrRoads.length();
                    // Index 0 holds the sp_road prompt and the roads start at index 1; for
                    // example, 3 roads give an array of length 4 with the prompt first.
                    formFragment.roadNames = new String[roadCount + 1];
                    formFragment.roadNames[0] = formFragment.getResources().getString(R.string.sp_road);

                    for (int i = 0; i < roadCount; i++) {
                        JSONObject jsnobObj = new JSONObject(jsnarrRoads.get(i).toString());
                        String roadName = formFragment.validator.getString(jsnobObj, "road_name");
                        formFragment.roadNames[i + 1] = roadName;
                    }
                }
                // A response without "roads" gives 8 and leaves the earlier roadNames in place.
                formFragment.registerStatus = jsnarrRoads != null ? 1 : 8;
            } else {
                formFragment.registerStatus = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            formFragment.registerStatus = 8;
        } catch (Exception e) {
            LoadingDialog.dismiss();
            formFragment.registerStatus = 4;
            e.printStackTrace();
        }
        // Posted in every case, so the UI step always sees the status set above.
        RegisterFragment.activity.runOnUiThread(formFragment.roadUiTask);
    }
}
