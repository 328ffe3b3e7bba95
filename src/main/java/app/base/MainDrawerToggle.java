package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class MainDrawerToggle extends y0.a_2 {
    public final MainActivity activity;

    public MainDrawerToggle(MainActivity activity,
                            Activity arg0, DrawerLayout arg1, int arg2, int arg3, int arg4) {
        super(arg0, arg1, arg2, arg3, arg4);

        this.activity = activity;
    }

    @Override
    public void c(View view) {
        // Runs when the drawer opens, refreshing the menu and the login/logout icon for the
        // current login state.
        this.activity.supportInvalidateOptionsMenu();

        String tagName = MainActivity.tabHost.getCurrentTabTag();

        // "Rule" and "Private" are not recorded as the last tab, so lastTabTag keeps the tab shown
        // before them.
        if (tagName != null && !tagName.equals("Rule") && !tagName.equals("Private")) {
            MainActivity.lastTabTag = MainActivity.tabHost.getCurrentTabTag();
        }

        if (MainActivity.instance.getSharedPreferences("UserData", Context.MODE_PRIVATE).getBoolean("account_login", false)) {
            this.activity.loginNavButton.setImageResource(R.drawable.btn_logout_nav);
        } else {
            this.activity.loginNavButton.setImageResource(R.drawable.btn_login_nav);
        }
    }

    @Override
    public void d(View view) {
        this.activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void b(View drawerView, float slideOffset) {
        // Folds slide progress into the glyph offset: it only grows past 0.5 and only shrinks
        // below it, e.g. slideOffset 0.75 gives at least 0.5.
        float glyphOffset = this.d.e;
        if (slideOffset > 0.5f) {
            glyphOffset = Math.max(glyphOffset, Math.max(0.f, slideOffset - 0.5f) * 2);
        } else {
            glyphOffset = Math.min(glyphOffset, slideOffset * 2);
        }
        this.d.e = glyphOffset;
        this.d.invalidateSelf();

        // Brings the drawer above the content on every slide event and forces a relayout.
        this.activity.drawerLayout.bringChildToFront(drawerView);
        this.activity.drawerLayout.requestLayout();

        // A transparent scrim keeps the content undimmed while the drawer is open.
        this.activity.drawerLayout.setScrimColor(this.activity.getResources().getColor(R.color.transparent));
    }
}
