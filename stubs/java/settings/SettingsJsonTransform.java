// Stand-in for Crashlytics SettingsJsonTransform (not served here); only the members the app's library files call.
package settings;

import org.json.JSONException;
import org.json.JSONObject;

import support.TransformContext;

public interface SettingsJsonTransform {
    Settings buildFromJson(TransformContext context, JSONObject json) throws JSONException;
}
