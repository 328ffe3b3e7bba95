package app.member2;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide code-to-bitmap map with no size limit or eviction; it is filled from background
 * threads, so access is synchronized.
 */
public class ImageCache {
    public static Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
}
