package app.storelocator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

/**
 * Loads the cities and their towns for the store search panel: citys[] gets the prompt at 0 and the
 * city names after it, town_list[] the towns of each city as JSON text at the same index.
 */
public class CityListLoader extends StoreLocatorLoader {

    public CityListLoader(StoreLocatorFragment fragment) {
        super(fragment, "https://store-api.example/api/store/getCity?");
    }

    public void read(JSONObject json) throws JSONException {
        // With no "cities" array, the fragment's lists stay as they were, and run still sets
        // listStatus to 1.
        JSONArray cities = fragment.jsonHelper.getArray(json, "cities");
        if (cities != null) {
            int cnt = cities.length();
            // Each array has one slot more than there are cities, because index 0 holds the
            // prompt. So 3 cities give arrays of 4, and a spinner position maps straight to
            // town_list.
            String[] citys = new String[cnt + 1];
            String[] town_list = new String[cnt + 1];
            citys[0] = fragment.getResources().getString(R.string.sp_city);
            town_list[0] = "";
            for (int i = 0; i < cnt; i++) {
                // Each element is parsed again from its text. An element that is not an object
                // throws, and run reports that as status 8.
                JSONObject city = new JSONObject(cities.get(i).toString());
                citys[i + 1] = fragment.jsonHelper.getString(city, "city_name");
                // The towns are kept as JSON text. A city with no "towns" array stores the text
                // "null".
                town_list[i + 1] = "" + fragment.jsonHelper.getArray(city, "towns");
            }
            fragment.citys = citys;
            fragment.town_list = town_list;
        }
    }
}
