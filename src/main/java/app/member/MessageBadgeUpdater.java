/*
 * Runs on the UI thread after the message count request and handles the outcome by status. Status
 * 4 shows a network error and status 8 leaves the badge untouched. Any other status writes the
 * fetched count into the home list adapter and redraws only its first row; this step is skipped
 * while the adapter is null.
 */
package app.member;

import tw.com.kingcomeglasses.R;

public class MessageBadgeUpdater implements Runnable {
    public final HomeFragment owner;
    public MessageBadgeUpdater(HomeFragment homeFragment) { owner = homeFragment; }
    @Override
    public void run() {
        switch (owner.messageCountStatus) {
            case 8:
                break;
            case 4:
                MessageHelper.showMessage(HomeFragment.activity,
                        R.string.err_network, HomeFragment.activity);
                break;
            default:
                if (HomeFragment.listAdapter != null) {
                    HomeFragment.listAdapter.messageCount = owner.messageCount;
                    HomeFragment.listAdapter.notifyItemRangeChanged(0, 1);
                }
        }
    }
}
