/*
 * Handles a tap on the member nav button: it logs an analytics event. For a logged-in user it
 * resets the member tab, or switches to tab 0 with "USER1" left pending for the member fragment.
 * Otherwise it shows the login screen.
 */
package app.base;

import android.view.View;

import tw.com.ixrerio.MainActivity;

public class AccountNavClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AccountNavClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.analyticsTracker.trackEvent(MainActivity.instance, "NAV會員專區");

        if (MainActivity.userPrefs.getBoolean("account_login", false)) {

            if (MainActivity.tabHost.getCurrentTabTag().equals("UserMain")) {

                app.member2.UserMainFragment.showHomeTab();

            }else{
                MainActivity.tabHost.setCurrentTab(0);
                app.member2.UserMainFragment.pendingTab = "USER1";
            }

            MainActivity.highlightMemberTab();

        } else {
            MainActivity.showLogin();
        }
    }
}
