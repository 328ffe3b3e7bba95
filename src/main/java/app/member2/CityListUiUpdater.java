/*
 * Runs on the UI thread after CityListFetcher and acts on MemberEditActivity.resultCode. On 1 it
 * rebuilds both city spinners from the fetched arrays, selects the saved city, builds the town
 * spinner from that city's town JSON and selects the saved town. It then asks the owner to load
 * roads and starts StoreListTask on a new thread with StoreUiUpdater as its callback, so the store
 * fetch begins only after the cities are in place. On 2 it just closes the loading dialog, and on
 * 4 or 8 it also shows a network error message.
 */
package app.member2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import app.member.MessageHelper;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class CityListUiUpdater implements Runnable {
    public final MemberEditActivity owner;

    public CityListUiUpdater(MemberEditActivity owner) {
        this.owner = owner;
    }

    public void run() {
        switch (MemberEditActivity.resultCode) {
            case 1:
                int i = 0;
                int townIndex = 0;

                // Load City Data
                owner.citySpinner.setAdapter(null);
                // Fresh adapters are built over the arrays just filled: the main spinner uses
                // cityNames and the alternate one uses cityNamesP.
                ArrayAdapter cityAA = new ArrayAdapter(MemberEditActivity.activity, R.layout.spinner_left_t, owner.cityNames);
                cityAA.setDropDownViewResource(R.layout.spinner_drop_left_b);
                owner.citySpinner.setAdapter(cityAA);
                MemberEditActivity.cityAltSpinner.setAdapter(null);
                ArrayAdapter cityAAp = new ArrayAdapter(MemberEditActivity.activity, R.layout.spinner_left_t, owner.cityNamesP);
                cityAAp.setDropDownViewResource(R.layout.spinner_drop_left_b);
                MemberEditActivity.cityAltSpinner.setAdapter(cityAAp);
                // With no saved city the label shows the placeholder, i stays 0, and the city
                // spinner's selection is left as it is.
                if (MemberEditActivity.city.equals("")) {
                    MemberEditActivity.cityLabel.setText(owner.getResources().getString(R.string.sp_city2));
                    i = 0;
                } else {
                    MemberEditActivity.cityLabel.setText(MemberEditActivity.city);
                    i = 0;
                    // size is never changed; the loop stops on a match or at the array length, and
                    // a city that no longer matches goes back to the placeholder index 0.
                    for (int size = owner.cityNames.length; i < size; size = size) {
                        if (owner.cityNames[i].equals(MemberEditActivity.city)) {
                            break;
                        }
                        i++;
                    }
                    if (i == owner.cityNames.length) i = 0;
                    owner.citySpinner.setSelection(i);
                }

                // Load Town Data
                if (MemberEditActivity.town.equals("")) {
                    MemberEditActivity.townLabel.setText(owner.getResources().getString(R.string.sp_towns2));
                } else {
                    try {
                        // i is the matched city index, or 0 when nothing matched. An unknown city
                        // therefore reads the placeholder's empty town text, which new JSONArray
                        // rejects, so the catch skips building the town spinner.
                        String townJ = owner.townJsonByCity[i];
                        JSONArray t1 = new JSONArray(townJ.toString());
                        int size = t1.length();
                        // townNames has one slot more than the towns, with index 0 holding the
                        // towns placeholder.
                        owner.townNames = new String[size + 1];
                        owner.townNames[0] = owner.getResources().getString(R.string.sp_towns2);
                        String townName;
                        int j = 0;
                        // advances only past towns that do not match
                        int townPosition = 1;
                        while (j < size) {
                            townName = t1.get(j).toString();
                            owner.townNames[j + 1] = "" + townName;
                            // Example: towns [A, B, C] with saved town B. A misses and moves
                            // townPosition to 2, then B matches and sets townIndex to 2, which is
                            // B's slot in townNames. With no match townIndex stays 0, the
                            // placeholder.
                            if (townName.equals(MemberEditActivity.town)) {
                                townIndex = townPosition;
                            } else {
                                townPosition++;
                            }
                            j++;
                        }
                        owner.townSpinner.setAdapter(null);
                        ArrayAdapter townAA = new ArrayAdapter(MemberEditActivity.activity, R.layout.spinner_left_t, owner.townNames);
                        townAA.setDropDownViewResource(R.layout.spinner_drop_left_b);
                        owner.townSpinner.setAdapter(townAA);
                        owner.townSpinner.setSelection(townIndex);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The label shows the saved town even when the town JSON could not be parsed.
                    MemberEditActivity.townLabel.setText(MemberEditActivity.town);
                }

                // Load Road Data
                owner.loadRoads();
                // Load All Store Data
                MemberEditActivity.resultCode = 0;
                // resultCode was cleared to 0 just before, so the store task starts from a fresh
                // shared status.
                owner.storeListTask = new StoreListTask(owner);
                owner.storeListCallback = new StoreUiUpdater(owner);
                Thread thread = new Thread(null, owner.storeListTask, "apiListStoreWithKey");
                thread.start();
                break;
            case 2:
                // 2 means there was no reply or no city data, so the only action is closing the
                // dialog.
                LoadingDialog.dismiss();
                break;
            case 8:
            case 4: // NETWORK ERROR
                LoadingDialog.dismiss();
                MessageHelper.showMessage(MemberEditActivity.activity, R.string.err_network, MemberEditActivity.activity);
                break;
        }
    }

}
