/*
 * Runs off the UI thread to post the stored access token to the city endpoint, turn the reply into
 * parallel arrays of city names and town JSON on MemberEditActivity, and record the outcome in the
 * shared static resultCode. Whatever happens, it then posts owner.cityCallback to the UI thread,
 * which reads resultCode and those arrays, so both are written before that post.
 */
package app.member2;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import tw.com.kingcomeglasses.R;

public class CityListFetcher implements Runnable {
    public final MemberEditActivity owner;

    public CityListFetcher(MemberEditActivity owner) {
        this.owner = owner;
    }

    public void run() {
        owner.prefs = MemberEditActivity.activity.getSharedPreferences("UserData", 0);
        String result;
        JSONObject request = new JSONObject();
        try {
            // An empty token is sent when none is stored; a failed put is only logged, and the
            // request still goes out.
            request.put("access_token", owner.prefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MemberEditActivity.lastUrl = "https://shop.example/api/store/getCity?";
        try {
            result = HttpUtil.post(MemberEditActivity.lastUrl, request);
            Log.d("AppLog", "result=" + result);
            if(result != null){
                JSONObject jObj = new JSONObject(result);
                JSONArray cities = MemberEditActivity.jsonHelper.getArray(jObj, "cities");
                if (cities != null) {
                    JSONObject city;
                    int cnt = cities.length();
                    // Each array has one slot more than the reply's city count. Index 0 holds the
                    // placeholder prompt with empty town text, so a reply with 3 cities gives
                    // arrays of length 4, and city i lands at i+1.
                    owner.cityNames = new String[cnt+1];
                    owner.townJsonByCity = new String[cnt+1];
                    owner.cityNames[0] = owner.getResources().getString(R.string.sp_city2);
                    owner.townJsonByCity[0] = "";
                    // The P arrays are filled the same way and back the alternate city spinner.
                    owner.cityNamesP = new String[cnt+1];
                    owner.townJsonP = new String[cnt+1];
                    owner.cityNamesP[0] = owner.getResources().getString(R.string.sp_city2);
                    owner.townJsonP[0] = "";
                    String cityName="";
                    for(int i = 0; i < cnt; i++){
                        city = new JSONObject(cities.get(i).toString());
                        cityName = MemberEditActivity.jsonHelper.getString(city, "city_name");
                        JSONArray towns = MemberEditActivity.jsonHelper.getArray(city, "towns");
                        owner.cityNames[i+1] = cityName;
                        // Towns are stored as JSON text; string concatenation turns a null array
                        // into the text "null".
                        owner.townJsonByCity[i+1] = ""+towns;
                        owner.cityNamesP[i+1] = cityName;
                        owner.townJsonP[i+1] = ""+towns;
                    }
                }
                // Set to 1 even when "cities" is absent, and then the arrays keep any earlier
                // content; a first reply without them has none and counts as empty (2).
                MemberEditActivity.resultCode = owner.cityNames == null ? 2 : 1;
            }else{
                MemberEditActivity.resultCode=2;
            }
        }catch (JSONException e){
            e.printStackTrace();
            // A malformed reply gives 8 and any other failure, such as from the HTTP call, gives
            // 4; the UI step treats both as network errors.
            MemberEditActivity.resultCode = 8;
        }catch (Exception e){
            MemberEditActivity.resultCode = 4; // NETWORK ERROR
            e.printStackTrace();
        }
        MemberEditActivity.activity.runOnUiThread(owner.cityCallback);
    }
}
