/*
 * UI-thread callback that shows the network error dialog only when the shared resultCode is 4, the
 * value set when a request throws. Other codes show nothing.
 */
package app.base;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class NetworkErrorTask implements Runnable {
    public final MainActivity activity;

    public NetworkErrorTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.resultCode == 4) {
            BaseFragment.showMessageDialog(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.err_network));
        }
    }
}
