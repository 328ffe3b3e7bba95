/*
 * Store-location nav button handler: logs an analytics event, switches the tab host to tab 3 and
 * highlights the store button.
 */
package app.base;

import android.view.View;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class StoreNavClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StoreNavClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.analyticsTracker.trackEvent(MainActivity.instance, "NAV門市位置");

        MainActivity.tabHost.setCurrentTab(3);

        // Every nav button is reset explicitly because the one highlighted before is not tracked;
        // only the store button gets its hover image.
        MainActivity.homeButton.setImageResource(R.drawable.btn_home);
        MainActivity.newsButton.setImageResource(R.drawable.btn_news);
        MainActivity.memberButton.setImageResource(R.drawable.btn_member);
        MainActivity.trackButton.setImageResource(R.drawable.btn_track);
        MainActivity.storeButton.setImageResource(R.drawable.btn_store_hover);
    }
}
