/*
 * Runs on the UI thread after CityListLoader and acts on its listStatus: a reply puts citys,
 * prompt first, in the city spinner; an unreadable reply or a failed request shows the network
 * error.
 */
package app.storelocator;

import android.widget.ArrayAdapter;

import app.member.MessageHelper;
import tw.com.kingcomeglasses.R;

/**
 * Puts CityListLoader's cities into the city spinner of the store search panel.
 */
public class CityListUiTask implements Runnable {
    public final StoreLocatorFragment fragment;

    public CityListUiTask(StoreLocatorFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        switch (fragment.listStatus) {
            case 1:
                // A reply without "cities" does not update citys; status 2 (no reply) matches no
                // case and changes nothing.
                if (fragment.citys != null) {
                    ArrayAdapter adapter = new ArrayAdapter(fragment.activity, R.layout.spinner_left_b, fragment.citys);
                    adapter.setDropDownViewResource(R.layout.spinner_drop_left_b);
                    fragment.citySp.setAdapter(adapter);
                }
                break;
            case 4:
            case 8:
                MessageHelper.showMessage(fragment.activity, R.string.err_network, fragment.activity);
                break;
        }
    }
}
