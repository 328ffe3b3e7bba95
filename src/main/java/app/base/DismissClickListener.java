/*
 * Closes the shared MainActivity.popupDialog on each tap; the constructor's activity argument is
 * unused.
 */
package app.base;

import android.view.View;

import tw.com.ixrerio.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public DismissClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(View view) {
        MainActivity.popupDialog.dismiss();
    }
}
