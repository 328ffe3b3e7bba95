/*
 * Drawer toggle for the main screen that keeps the options menu, tab bookkeeping and login button
 * in step with the side drawer. Opening or closing the drawer invalidates the options menu.
 * Opening also records the current tab and chooses the login or logout icon from the saved login
 * flag. While the drawer slides, it is raised above the content with a transparent scrim.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class MainDrawerToggle extends androidx.legacy.app.ActionBarDrawerToggle {
    public final MainActivity activity;

    public MainDrawerToggle(MainActivity activity,
                            Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);

        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        this.activity.supportInvalidateOptionsMenu();

        String tagName = MainActivity.tabHost.getCurrentTabTag();

        // Rule and Private tabs are not recorded, so lastTabTag keeps pointing at the tab shown
        // before them.
        if (tagName != null && !tagName.equals("Rule") && !tagName.equals("Private")) {
            MainActivity.lastTabTag = MainActivity.tabHost.getCurrentTabTag();
        }

        // The flag is read straight from the UserData preferences each time, so the icon follows
        // the latest login or logout.
        if (MainActivity.instance.getSharedPreferences("UserData", Context.MODE_PRIVATE).getBoolean("account_login", false)) {
            this.activity.loginNavButton.setImageResource(R.drawable.btn_logout_nav);
        } else {
            this.activity.loginNavButton.setImageResource(R.drawable.btn_login_nav);
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        this.activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);

        // Raising the drawer and requesting layout on every slide step keeps it drawn above the
        // content.
        this.activity.drawerLayout.bringChildToFront(drawerView);
        this.activity.drawerLayout.requestLayout();

        // A transparent scrim leaves the content undimmed behind the open drawer.
        this.activity.drawerLayout.setScrimColor(this.activity.getResources().getColor(R.color.transparent));
    }
}
