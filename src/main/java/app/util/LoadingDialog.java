package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * The one loading spinner: shown on the UI thread, dismissed from any thread; the back key also closes it.
 */
public class LoadingDialog {
    public static ProgressDialog dialog;

    public static void show(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cancelable, so back closes it. Only one spinner is tracked, which is why the older one
        // is dismissed first.
        dialog = ProgressDialog.show(activity, null, null, true, true);
    }

    public static void dismiss() {
        // Copied before posting, so a show() that comes later does not have its new dialog
        // dismissed by this call.
        final ProgressDialog shown = dialog;
        if (shown == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shown.isShowing()) {
                    shown.dismiss();
                }
            }
        });
    }
}
