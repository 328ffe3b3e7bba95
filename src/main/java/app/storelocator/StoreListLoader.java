package app.storelocator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

/**
 * Loads the stores of the city and town chosen in the search panel: stores[] gets the prompt at 0
 * and the store names after it, select_list the stores themselves (store i at stores[i + 1]).
 */
public class StoreListLoader extends StoreLocatorLoader {

    public StoreListLoader(StoreLocatorFragment fragment) {
        super(fragment, "https://store-api.example/api/store/getStoreInCity?");
    }

    /**
     * Sends the selected spinner texts. At position 0 that text is the prompt itself.
     */
    public void params(JSONObject param) throws JSONException {
        param.put("city_name", fragment.citySp.getSelectedItem().toString());
        param.put("town_name", fragment.townSp.getSelectedItem().toString());
    }

    public void read(JSONObject json) throws JSONException {
        JSONArray list = fragment.jsonHelper.getArray(json, "stores");
        if (list != null) {
            // Index 0 is the prompt, so store i's name is at stores[i + 1]. Spinner position p
            // therefore maps to select_list index p - 1.
            String[] stores = new String[list.length() + 1];
            stores[0] = fragment.getResources().getString(R.string.sp_store_in_city);
            for (int i = 0; i < list.length(); i++) {
                JSONObject store = new JSONObject(list.get(i).toString());
                stores[i + 1] = fragment.jsonHelper.getString(store, "name");
            }
            fragment.stores = stores;
            // The raw array is kept, so a chosen store's fields can be read from it by that
            // position minus one.
            fragment.select_list = list;
        }
    }
}
