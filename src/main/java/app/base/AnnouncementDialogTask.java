/*
 * Shows or hides the announcement pop-up on the UI thread, using the shared
 * MainActivity.resultCode, the string in types[0] (loaded as the image) and the flag in
 * buttonVisibility[0]. Only slot 0 of each array is read. The dialog is kept in the static
 * MainActivity.announcementDialog, so a second one is not opened while one is showing.
 */
package app.base;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class AnnouncementDialogTask implements Runnable {
    public final MainActivity activity;
    public final String[] types;
    public final String[] buttonVisibility;

    public AnnouncementDialogTask(MainActivity activity, String[] types, String[] buttonVisibility) {
        this.activity = activity;
        this.types = types;
        this.buttonVisibility = buttonVisibility;
    }

    public void run() {
        // 4 is the code the fetch tasks in this package set when a request throws, so the network
        // error message is shown.
        if (activity.resultCode == 4) {
            BaseFragment.showMessageDialog(MainActivity.instance, activity.getResources().getString(R.string.err_network));
        } else if (activity.resultCode == 8) {

        } else {
            // A null or empty first entry means there is no announcement, and the else branch
            // dismisses any dialog already showing.
            if (types[0] != null && !types[0].isEmpty()) {

                View view = View.inflate(MainActivity.instance, R.layout.dialog_announcement, null);

                ImageView imageview = (ImageView) view.findViewById(R.id.iv_main);

                TextView buttonView = (TextView) view.findViewById(R.id.tv_btn);
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (MainActivity.announcementDialog != null && MainActivity.announcementDialog.isShowing()) {
                            MainActivity.announcementDialog.dismiss();
                        }
                    }
                });

                // The close button is shown only when the flag is exactly "0"; any other value
                // hides it.
                if (buttonVisibility[0].equals("0")) {
                    buttonView.setVisibility(View.VISIBLE);
                } else {
                    buttonView.setVisibility(View.GONE);
                }

                Picasso.get()
                        .load(!types[0].isEmpty() ? types[0] : null)
                        .error(R.mipmap.banner_placeholder)
                        .placeholder(R.mipmap.banner_placeholder)
                        .into(imageview);

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance, R.style.FullScreenDialogStyle);
                builder.setView(view);
                builder.setCancelable(false);
                builder.create();

                // If an announcement dialog is already visible, the newly built one is dropped
                // rather than stacked on top.
                if (MainActivity.announcementDialog == null || !MainActivity.announcementDialog.isShowing()) {
                    MainActivity.announcementDialog = builder.show();
                }

            } else {

                if (MainActivity.announcementDialog != null && MainActivity.announcementDialog.isShowing()) {
                    MainActivity.announcementDialog.dismiss();
                }
            }
        }
    }
}
