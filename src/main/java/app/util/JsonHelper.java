/*
 * Null-tolerant reads of reply fields plus regex checks for form input; the static instance serves
 * callers that keep no helper of their own.
 */
package app.util;

import java.util.regex.Pattern;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads reply fields: absent objects and arrays are null, absent strings are "". Also the form validators.
 */
public class JsonHelper {
    public static JsonHelper instance = new JsonHelper();
    public static Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Ten digits starting with 09, for example "0912345678".
     */
    public static Pattern PHONE_PATTERN = Pattern.compile("^09\\d{8}$");
    /**
     * A capital letter, then 1 or 2, then eight digits, as in "A123456789".
     */
    public static Pattern ID_PATTERN = Pattern.compile("^[A-Z][12]\\d{8}$");

    public String getString(JSONObject json, String key) throws JSONException {
        // An absent key and a JSON null both give ""; other values go through toString, so a
        // number 5 reads "5".
        return json == null || json.isNull(key) ? "" : json.get(key).toString();
    }

    public JSONObject getJSONObject(JSONObject json, String key) throws JSONException {
        return json == null ? null : json.optJSONObject(key);
    }

    public JSONArray getArray(JSONObject json, String key) throws JSONException {
        return json == null ? null : json.optJSONArray(key);
    }

    public boolean isValidEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /** The device's push token, as the push service's client issued it. */
    public String getPushToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
