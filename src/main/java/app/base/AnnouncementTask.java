/*
 * Fetches the current announcement on a background thread and copies its type, image, title and
 * end time into slot 0 of the four arrays passed in, which serve as result holders for whoever
 * built the task. A null reply or an exception is reported through activity.resultCode. Every path
 * ends by posting activity.resultRunnable to the UI thread.
 */
package app.base;

import android.util.Log;

import org.json.JSONObject;

import app.util.HttpUtil;
import tw.com.ixrerio.MainActivity;

public class AnnouncementTask implements Runnable {
    public final MainActivity activity;
    public final String[] types;
    public final String[] images;
    public final String[] titles;
    public final String[] endTimes;

    public AnnouncementTask(MainActivity activity, String[] types, String[] images, String[] titles, String[] endTimes) {
        this.activity = activity;
        this.types = types;
        this.images = images;
        this.titles = titles;
        this.endTimes = endTimes;
    }

    public void run() {
        // apiUrl is a field on the activity that the other start-up tasks also write.
        activity.apiUrl = "https://api.shop.example/api/home/announcement?";

        Log.d(activity.logTag, "url  = " + activity.apiUrl);

        try {

            String result = HttpUtil.get(activity.apiUrl);

            Log.d(activity.logTag, "result=" + result);

            if (result != null) {

                JSONObject jsonObject = new JSONObject(result);
                Log.d(activity.logTag, "jsonObject=ok");

                // Fields are copied only when status is the string "true"; otherwise the arrays
                // keep their earlier contents and resultCode is left as it was.
                if (activity.jsonHelper.getString(jsonObject, "status").equals("true")) {

                    JSONObject data = activity.jsonHelper.getJSONObject(jsonObject, "data");

                    types[0] = activity.jsonHelper.getString(data, "type");
                    images[0] = activity.jsonHelper.getString(data, "image");
                    titles[0] = activity.jsonHelper.getString(data, "title");
                    endTimes[0] = activity.jsonHelper.getString(data, "end_time");

                }

                Log.d(activity.logTag, "rm=" + activity.rm);
                Log.d(activity.logTag, "mag=" + activity.mag);

            }else{
                // 8 marks a null reply.
                activity.resultCode = 8;
            }

        } catch (Exception e) {
            // 4 marks any exception, including a body that is not valid JSON.
            activity.resultCode = 4;
            e.printStackTrace();
        }

        // This runs after both success and failure, so the UI callback always gets a chance to
        // react.
        activity.runOnUiThread(activity.resultRunnable);

    }
}
