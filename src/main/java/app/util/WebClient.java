package app.util;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The in-app web page's client: pages and their links load inside the WebView.
 */
public class WebClient extends WebViewClient {
    /**
     * Kept for the client's callbacks. No loading method is overridden here.
     */
    public final Activity activity;

    public WebClient(Activity activity) {
        this.activity = activity;
    }
}
