package app.base;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class VersionCompareTask  implements Runnable {
    public final MainActivity activity;

    public VersionCompareTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Codes 4 and 8 come from VersionCheckTask; any other value is treated as a successful
        // fetch.
        if (activity.resultCode == 4 || activity.resultCode == 8) {

            BaseFragment.showMessageDialog(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.err_network));

        }else{
            try {

                // compare the installed version with the latest one from the server
                String[] currentParts = "1.4.3".split("\\.");
                // latestVersion must have at least three dot-separated parts, or the array index
                // throws and the catch below suppresses any dialog.
                String[] latestParts = activity.latestVersion.split("\\.");
                int currentMajor = Integer.parseInt(currentParts[0]);
                int latestMajor = Integer.parseInt(latestParts[0]);
                // Minor and patch are joined into a float, e.g. "1.4.3" gives 4.3; "4.10" parses
                // as 4.1, so a two-digit patch compares lower.
                float currentMinor = Float.parseFloat(currentParts[1]+"."+currentParts[2]);
                float latestMinor = Float.parseFloat(latestParts[1]+"."+latestParts[2]);

                // The minor check is independent of major, so a higher major with a lower minor
                // still counts as newer.
                if (currentMajor < latestMajor || currentMinor < latestMinor) {

                    // Only "0" and "1" are acted on; any other value shows nothing.
                    if (activity.forceUpdate.equals("0")) {

                        BaseFragment.showUpdateDialog(MainActivity.instance, activity.getResources().getString(R.string.dialog_new));

                    } else if(activity.forceUpdate.equals("1")) {

                        BaseFragment.showForceUpdateDialog(MainActivity.instance, activity.getResources().getString(R.string.dialog_new));

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
