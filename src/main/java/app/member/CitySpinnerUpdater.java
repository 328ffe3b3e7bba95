/*
 * Runs on the UI thread after the city request and acts on state.loadState: on 1 it fills the city
 * spinner, preselects the member's saved city and town, then calls state.loadRoads(); on 2 it only
 * dismisses the loading dialog; on 4 or 8 it dismisses it and shows the network error. Any other
 * code does nothing.
 */
package app.member;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import tw.com.kingcomeglasses.R;

import app.util.LoadingDialog;

public class CitySpinnerUpdater implements Runnable {
    public final MemberAddFragment state;

    public CitySpinnerUpdater(MemberAddFragment fragment) {
        state = fragment;
    }

    public void run() {
        switch (state.loadState) {
            case 1:
                // The adapter is rebuilt from cityNames, so spinner index 0 is the prompt
                // placeholder placed by the request.
                state.citySpinner.setAdapter(null);
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(MemberAddFragment.activity, R.layout.spinner_left_t, state.cityNames);
                adapter1.setDropDownViewResource(R.layout.spinner_drop_left);
                state.citySpinner.setAdapter(adapter1);
                int cityIndex = 0;
                // With no saved city the spinner keeps its default selection and cityIndex stays 0
                // for the town step below.
                if (MemberAddFragment.memberCity.equals("")) {
                    state.cityText.setText(state.getResources().getString(R.string.sp_city2));
                } else {
                    state.cityText.setText(MemberAddFragment.memberCity);
                    // cityIndex ends at the match; with no match it goes back to the placeholder 0.
                    for (int i = 0; i < state.cityNames.length; i++) {
                        String aName = state.cityNames[i];
                        if (aName.equals(MemberAddFragment.memberCity)) {
                            break;
                        } else {
                            cityIndex++;
                        }
                    }
                    // Example: cityNames [prompt, A, B] and memberCity "C" runs the loop to
                    // cityIndex 3, equal to the length, so it falls back to 0.
                    if (cityIndex == state.cityNames.length) cityIndex = 0;
                    state.citySpinner.setSelection(cityIndex);
                }

                if (MemberAddFragment.memberTown.equals("")) {
                    state.townText.setText(state.getResources().getString(R.string.sp_towns2));
                } else {
                    try {

                        // Towns come from the JSON text stored for the chosen city; when cityIndex
                        // is 0 that text is the placeholder's empty string, which fails to parse,
                        // so the catch skips rebuilding the town spinner.
                        JSONArray jsonArray = new JSONArray(state.cityJsons[cityIndex].toString());
                        int size = jsonArray.length();
                        state.townNames = new String[size + 1];
                        state.townNames[0] = state.getResources().getString(R.string.sp_towns2);
                        // Counts only towns that do not match the member's town
                        int townIndex = 1;
                        for (int i = 0; i < size; i++) {
                            String townName = jsonArray.get(i).toString();
                            state.townNames[i + 1] = townName + "";

                            // Example: towns [A, B, C] with memberTown B gives townNames [prompt,
                            // A, B, C]; A bumps the counter to 2 and B stores 2, its index in
                            // townNames.
                            if (townName.equals(MemberAddFragment.memberTown)) {
                                // The match's position goes to the fragment's townIndex field,
                                // which townSpinner selects.
                                state.townIndex = townIndex;
                            } else {
                                townIndex++;
                            }
                        }
                        state.townSpinner.setAdapter(null);
                        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(MemberAddFragment.activity, R.layout.spinner_left_t, state.townNames);
                        adapter3.setDropDownViewResource(R.layout.spinner_drop_left);
                        state.townSpinner.setAdapter(adapter3);
                        // state.townIndex is not reset in this method, so when no town matches,
                        // the selection uses the value it already held.
                        state.townSpinner.setSelection(state.townIndex);
                    } catch (JSONException exc) {
                        exc.printStackTrace();
                    }
                    // The town label shows the saved town even when the parse above failed.
                    state.townText.setText(MemberAddFragment.memberTown);
                }

                // Road loading starts only after the city and town selections are in place.
                state.loadRoads();
                break;
            case 2:
                LoadingDialog.dismiss();
                break;
            case 4:
            case 8:
                LoadingDialog.dismiss();
                MessageHelper.showMessage(MemberAddFragment.activity, R.string.err_network, MemberAddFragment.activity);
                break;
        }
    }
}
