/*
 * Acts on the home fragment's data status code. On 4 it shows a network error and on 8 it does
 * nothing. For any other value it builds a fresh list adapter from the fragment's loaded banners,
 * news, promotions and videos, and binds it to the shared list view. It then starts the
 * message-count request on a background thread, with the badge updater stored on the owner beside
 * it.
 */
package app.member;

import tw.com.kingcomeglasses.R;

import app.util.LoadingDialog;

public class HomeListSetupTask implements Runnable {

    public final HomeFragment owner;

    public HomeListSetupTask(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (owner.dataStatus) {
            case 4:
                MessageHelper.showMessage(HomeFragment.activity, R.string.err_network, HomeFragment.activity);
                break;
            case 8:
                break;
            default:
                // 資料傳遞給自訂Adapter
                HomeFragment.listAdapter = new HomeAdapter(HomeFragment.activity, owner.banners, owner.newsList, owner.promoList, owner.videoList);
                // The coupon count may have come before this list: the new adapter keeps it.
                if (owner.couponStatus == 1) HomeFragment.listAdapter.couponCount = owner.couponList.length();
                HomeFragment.listView.setAdapter(HomeFragment.listAdapter);
                // The count status is cleared only after the new adapter is bound and before the
                // count request thread starts.
                owner.messageCountStatus = 0;

                // 顯示讀取中介面
                LoadingDialog.show(HomeFragment.activity);
                owner.messageCountRequest = new MessageCountTask(owner);
                owner.messageCountUpdater = new MessageBadgeUpdater(owner);
                new Thread(null, owner.messageCountRequest, "MagentoBackground").start();
                break;
        }
    }
}
