// Stand-in for Crashlytics SettingsV3JsonTransform (not served here); only the members the app's library files call.
package settings;

import org.json.JSONException;
import org.json.JSONObject;

import support.TransformContext;

/** Version 3: "cache_duration" seconds and "features"."collect_reports". */
public class SettingsV3JsonTransform implements SettingsJsonTransform {
    @Override public Settings buildFromJson(TransformContext context, JSONObject json) throws JSONException {
        int cacheDuration = json.optInt("cache_duration", 3600);
        JSONObject features = json.optJSONObject("features");
        boolean collectReports = features == null || features.optBoolean("collect_reports", true);
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at") : context.getCurrentTimeMillis() + cacheDuration * 1000L;
        return new Settings(expiresAt, json.getInt("settings_version"), cacheDuration, collectReports);
    }
}
