/*
 * Reports a tapped push message to the server by its message id on a background thread. Whatever
 * the outcome, it then posts activity.resultRunnable to the UI thread.
 */
package app.base;

import android.util.Log;

import org.json.JSONObject;

import app.util.HttpUtil;
import tw.com.ixrerio.MainActivity;

public class PushClickTask implements Runnable {
    public final MainActivity activity;
    public final int messageId;

    public PushClickTask(MainActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    public void run() {

        String url = "https://api.shop.example/api/event/pushClick?plat=android&app_ver=1.4.3&mid="+messageId;

        Log.d(activity.logTag, "url  = " + url);

        try {

            String result = HttpUtil.get(url);

            Log.d(activity.logTag, "result=" + result);

            if (result != null) {

                // The reply is parsed only to check that it is JSON; a parse error lands in the
                // catch and sets resultCode to 4.
                new JSONObject(result);
                Log.d(activity.logTag, "jsonObject=ok");

            }else{
                activity.resultCode = 8;
            }

        } catch (Exception e) {
            activity.resultCode = 4;
            e.printStackTrace();
        }

        MainActivity.instance.runOnUiThread(activity.resultRunnable);

    }
}
