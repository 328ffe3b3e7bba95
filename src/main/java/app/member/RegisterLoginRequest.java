/*
 * Logs in right after registration, using the static RegisterFragment.accountName and password,
 * with the same request shape as the member login. The outcome goes into host.registerStatus: 1
 * for success, 999 for a server error, 8 for a null reply and 4 for any exception. Token and info
 * are stored on RegisterFragment. The run then posts host.registerUiTask to
 * RegisterFragment.activity's UI thread, where RegisterResultHandler switches on the same status
 * values.
 */
package app.member;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

/**
 * Each run makes one post-registration login. Status and error details are written back to the
 * host.
 */
public class RegisterLoginRequest implements Runnable {
    public final RegisterFragment host;

    public RegisterLoginRequest(RegisterFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // accountName and password are static fields on RegisterFragment and must be set before
        // run. A JSONException from put is only logged, and the post still goes out.
        JSONObject obj = new JSONObject();
        try {
            obj.put("account", RegisterFragment.accountName);
            obj.put("password", RegisterFragment.password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // requestUrl is recorded on the host before the post, so it stays set even if the post
        // throws.
        host.requestUrl = "https://api.example/api/member/login?";
        try {
            String result = HttpUtil.post("https://api.example/api/member/login?", obj);
            // the response carries the session token, so only its presence is logged
            Log.d("DEV", "result=" + (result != null ? "received" : "null"));
            // Reached only when post returns. If it throws, the catch below dismisses instead.
            LoadingDialog.dismiss();

            // A null reply gives status 8. A reply that fails to parse as JSON throws at the next
            // line and becomes status 4.
            if (null != result) {
                JSONObject json = new JSONObject(result);
                // Only the presence of an "error" object decides the branch. Any non-null value
                // there counts as a failure.
                host.errorJson = host.validator.getJSONObject(json, "error");

                if (host.errorJson != null) {
                    host.errorCode = host.validator.getString(host.errorJson, "code");
                    host.errorMessage = host.validator.getString(host.errorJson, "message");
                    // 999 means the server reported an error; its code and message are kept in
                    // errorCode and errorMessage.
                    host.registerStatus = 999;
                } else {
                    // Only the token and the info object (userJson) are kept past this
                    // method; RegisterResultHandler saves both on status 1.
                    RegisterFragment.token = host.validator.getString(json, "token");
                    String status = host.validator.getString(json, "status");
                    Activity activity = RegisterFragment.activity;
                    RegisterFragment.userJson = host.validator.getJSONObject(json, "info");
                    // RegisterFragment.userJson is static, because it is reached through the class
                    // name above. host.userJson is therefore the same field that was just
                    // assigned.
                    String m_id = host.validator.getString(host.userJson, "m_id");
                    String m_mobile = host.validator.getString(host.userJson, "m_mobile");
                    String m_account = host.validator.getString(host.userJson, "m_account");
                    String m_fb_id = host.validator.getString(host.userJson, "m_fb_id");
                    String m_line_id = host.validator.getString(host.userJson, "m_line_id");
                    String m_google_id = host.validator.getString(host.userJson, "m_google_id");
                    String m_name = host.validator.getString(host.userJson, "m_name");
                    String m_card_no = host.validator.getString(host.userJson, "m_card_no");
                    String m_idcard = host.validator.getString(host.userJson, "m_idcard");
                    String m_gender = host.validator.getString(host.userJson, "m_gender");
                    String m_email = host.validator.getString(host.userJson, "m_email");
                    String m_birth_year = host.validator.getString(host.userJson, "m_birth_year");
                    String m_birth_month = host.validator.getString(host.userJson, "m_birth_month");
                    String m_birth_day = host.validator.getString(host.userJson, "m_birth_day");
                    String m_addr_city = host.validator.getString(host.userJson, "m_addr_city");
                    String m_addr_town = host.validator.getString(host.userJson, "m_addr_town");
                    String m_addr_road = host.validator.getString(host.userJson, "m_addr_road");
                    String m_addr = host.validator.getString(host.userJson, "m_addr");
                    String m_store = host.validator.getString(host.userJson, "m_store");
                    String m_edm = host.validator.getString(host.userJson, "m_edm");
                    String m_points = host.validator.getString(host.userJson, "m_points");
                    String m_points_expired_date = host.validator.getString(host.userJson, "m_points_expired_date");
                    String m_exp_points = host.validator.getString(host.userJson, "m_exp_points");
                    String m_type = host.validator.getString(host.userJson, "m_type");
                    String m_l_sph = host.validator.getString(host.userJson, "m_l_sph");
                    String m_r_sph = host.validator.getString(host.userJson, "m_r_sph");
                    String m_l_cyl = host.validator.getString(host.userJson, "m_l_cyl");
                    String m_r_cyl = host.validator.getString(host.userJson, "m_r_cyl");
                    String m_l_axi = host.validator.getString(host.userJson, "m_l_axi");
                    String m_r_axi = host.validator.getString(host.userJson, "m_r_axi");
                    String m_l_bc = host.validator.getString(host.userJson, "m_l_bc");
                    String m_r_bc = host.validator.getString(host.userJson, "m_r_bc");
                    String m_l_add = host.validator.getString(host.userJson, "m_l_add");
                    String m_r_add = host.validator.getString(host.userJson, "m_r_add");
                    String m_l_dia = host.validator.getString(host.userJson, "m_l_dia");
                    String m_r_dia = host.validator.getString(host.userJson, "m_r_dia");
                    String m_l_se = host.validator.getString(host.userJson, "m_l_se");
                    String m_r_se = host.validator.getString(host.userJson, "m_r_se");
                    String m_ship = host.validator.getString(host.userJson, "m_ship");
                    String m_code = host.validator.getString(host.userJson, "m_code");
                    String m_p_sid = host.validator.getString(host.userJson, "m_p_sid");
                    String m_p_store = host.validator.getString(host.userJson, "m_p_store");
                    String m_f_sid = host.validator.getString(host.userJson, "m_f_sid");
                    String m_f_store = host.validator.getString(host.userJson, "m_f_store");
                    // Status 1 is set only after every read above has returned. If any read
                    // throws, the catch sets 4 instead.
                    host.registerStatus = 1;
                }
            } else {
                host.registerStatus = 8;
            }
        } catch (Exception e) {
            // LoadingDialog is dismissed here because the dismiss call in the try block is skipped
            // when an exception comes first.
            LoadingDialog.dismiss();
            host.registerStatus = 4;
            e.printStackTrace();
        }
        // Every path that reaches this line has set registerStatus to 1, 999, 8 or 4 before the UI
        // step runs.
        RegisterFragment.activity.runOnUiThread(host.registerUiTask);
    }
}
