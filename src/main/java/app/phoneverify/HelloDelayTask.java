/*
 * Closes the given HelloActivity, then tells MainActivity that the hello screen has finished.
 */
package app.phoneverify;

import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.View.HelloActivity;

public class HelloDelayTask implements Runnable {
    public final HelloActivity activity;

    public HelloDelayTask(HelloActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.finish();
        MainActivity.onHelloFinished();
    }
}
