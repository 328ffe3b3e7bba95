// Stand-in for Crashlytics DefaultSettingsJsonTransform (not served here); only the members the app's library files call.
package settings;

import org.json.JSONObject;

import support.TransformContext;

/** Default values: settings version 2, one-hour cache, reports collected. */
public class DefaultSettingsJsonTransform implements SettingsJsonTransform {
    @Override public Settings buildFromJson(TransformContext context, JSONObject json) {
        int cacheDuration = json.optInt("cache_duration", 3600);
        return new Settings(context.getCurrentTimeMillis() + cacheDuration * 1000L, 2, cacheDuration, true);
    }
}
