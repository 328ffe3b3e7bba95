package app.util;

import android.content.Context;
import android.util.Log;

/**
 * Records the screens and navigation events the user reaches; it keeps the last one for the app's log.
 */
public class AnalyticsTracker {
    /**
     * Each call overwrites it, so only the latest screen or event is kept. context is not used.
     */
    public String lastEvent;

    public void trackScreen(Context context, String screen) {
        lastEvent = screen;
        Log.d("AnalyticsTracker", "screen " + screen);
    }

    public void trackEvent(Context context, String event) {
        lastEvent = event;
        Log.d("AnalyticsTracker", "event " + event);
    }
}
