// Stand-in for Play services Logger (not served here); only the members the app's library files call.
package com.google.android.gms.common.logging;

import android.util.Log;

public class Logger {
    private final String tag;
    private final String prefix;

    public Logger(String tag, String... components) {
        this.tag = tag;
        this.prefix = components.length == 0 ? "" : "[" + String.join(",", components) + "] ";
    }

    /**
     * Always logs here; the library's Logger drops d and v below the tag's loggable level.
     */
    public void d(String message, Object... args) { Log.d(tag, prefix + String.format(message, args)); }

    public void e(String message, Object... args) { Log.e(tag, prefix + String.format(message, args)); }

    public void v(String message, Object... args) { Log.v(tag, prefix + String.format(message, args)); }

    public void w(String message, Object... args) { Log.w(tag, prefix + String.format(message, args)); }
}
