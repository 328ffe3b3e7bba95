/*
 * Compares the built-in version 1.4.3 with the server's latest version on the UI thread. When the
 * server version is newer, it shows a plain message if the force flag is "0" and a forced-update
 * dialog if it is "1". A resultCode of 4 or 8 from the check shows the network error instead.
 */
package app.base;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class VersionCompareTask  implements Runnable {
    public final MainActivity activity;

    public VersionCompareTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.resultCode == 4 || activity.resultCode == 8) {

            BaseFragment.showMessageDialog(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.err_network));

        }else{
            try {

                // compare the installed version with the latest one from the server
                String[] currentParts = "1.4.3".split("\\.");
                String[] latestParts = activity.latestVersion.split("\\.");
                int currentMajor = Integer.parseInt(currentParts[0]);
                int latestMajor = Integer.parseInt(latestParts[0]);
                // Minor and patch are folded into one number as minor*10000+patch. So 1.4.3 gives
                // 40003 and 1.5.0 gives 50000, which compares as newer when the majors are equal.
                int currentMinor = Integer.parseInt(currentParts[1]) * 10000 + Integer.parseInt(currentParts[2]);
                int latestMinor = Integer.parseInt(latestParts[1]) * 10000 + Integer.parseInt(latestParts[2]);
                if (currentMajor < latestMajor || (currentMajor == latestMajor && currentMinor < latestMinor)) {

                    if (activity.forceUpdate.equals("0")) {

                        BaseFragment.showMessageDialog(MainActivity.instance, activity.getResources().getString(R.string.dialog_new));

                    } else if(activity.forceUpdate.equals("1")) {

                        BaseFragment.showForceUpdateDialog(MainActivity.instance, activity.getResources().getString(R.string.dialog_new));

                    }
                }

            } catch (Exception e) {
                // A version string with fewer than three parts or a non-numeric part throws above,
                // and no dialog is shown.
                e.printStackTrace();
            }
        }
    }
}
