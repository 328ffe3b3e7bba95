/*
 * Home nav button handler: logs an analytics event. It resets the home tab if that tab is current,
 * or else switches to tab 2 with "HOME1" left pending for the home fragment. In both cases it
 * highlights the home button.
 */
package app.base;

import android.view.View;

import tw.com.ixrerio.MainActivity;

public class HomeNavClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public HomeNavClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.analyticsTracker.trackEvent(MainActivity.instance, "NAV首頁");

        if (MainActivity.tabHost.getCurrentTabTag().equals("HomeMain")) {

            app.member.HomeTabsFragment.showHome();

        } else {

            MainActivity.tabHost.setCurrentTab(2);
            app.member.HomeTabsFragment.pendingTab = "HOME1";

        }

        MainActivity.highlightHomeTab();
    }
}
