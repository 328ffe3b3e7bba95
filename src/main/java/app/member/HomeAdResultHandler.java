/*
 * Runs on the UI thread and acts on owner.adStatus: 4 shows the network error message, 8 does
 * nothing, and any other value refreshes the store line visibility.
 */
package app.member;

import tw.com.kingcomeglasses.R;

public class HomeAdResultHandler implements Runnable {
    public final HomeFragment owner;

    public HomeAdResultHandler(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void run() {
        switch (owner.adStatus) {
            case 4:
                //network error
                MessageHelper.showMessage(HomeFragment.activity, R.string.err_network, HomeFragment.activity);
                break;
            case 8:
                //data empty from responseText
                break;
            default:
                HomeFragment.updateStoreLineVisibility();
                break;
        }

    }
}
