package app.member2;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Process-wide code-to-bitmap map with no size limit or eviction; it is filled from background
 * threads.
 */
public class ImageCache {
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<>();
}
