package app.base;

import android.app.Activity;
import android.view.View;

/**
 * OK of BaseFragment.messageDialog when the member must change the password first: closes the dialog and the
 * screen, as AppDialogs.showFinishDialog does.
 */
public class FinishClickListener implements View.OnClickListener {
    public final Activity activity;

    public FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity finishes, and messageDialog must already be
        // set.
        BaseFragment.messageDialog.dismiss();
        activity.finish();
    }
}
