/*
 * Opens the side menu through MainActivity's static helper on each tap; the activity argument is
 * unused.
 */
package app.base;

import android.view.View;

import tw.com.ixrerio.MainActivity;

public class SideMenuClickListener implements View.OnClickListener {
    public SideMenuClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(View view) {
        MainActivity.openSideMenu();
    }
}
