/*
 * Runs on the UI thread after StoreListLoader: for a reply the store names, prompt at 0, fill the
 * store spinner, whose position i + 1 matches select_list item i; statuses 4 and 8 show the
 * network error.
 */
package app.storelocator;

import android.widget.ArrayAdapter;

import app.member.MessageHelper;
import tw.com.kingcomeglasses.R;

/**
 * Puts StoreListLoader's store names into the store spinner of the search panel.
 */
public class StoreListUiTask implements Runnable {
    public final StoreLocatorFragment fragment;

    public StoreListUiTask(StoreLocatorFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        switch (fragment.listStatus) {
            case 1:
                // A reply without "stores" does not update stores; status 2 matches no case.
                if (fragment.stores != null) {
                    ArrayAdapter adapter = new ArrayAdapter(fragment.activity, R.layout.spinner_left_b, fragment.stores);
                    adapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                    fragment.storeSp.setAdapter(adapter);
                }
                break;
            case 4:
            case 8:
                MessageHelper.showMessage(fragment.activity, R.string.err_network, fragment.activity);
                break;
        }
    }
}
