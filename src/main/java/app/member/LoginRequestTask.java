/*
 * Performs one member login: it reads the account and password from the host fragment's inputs,
 * posts them as JSON, and copies the reply into static fields on LoginFragment. Every outcome is
 * recorded as a number in LoginFragment.resultCode: 1 for success, 999 for a server-reported
 * error, 8 for a null reply and 4 for any exception. LoginResultHandler switches on these same
 * codes. The run ends by posting LoginFragment.loginUiUpdate to LoginFragment.currentActivity's UI
 * thread, so currentActivity must be set before run is called.
 */
package app.member;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

/**
 * Each run makes one login attempt. The host supplies the account and password input views and
 * receives the typed password in submittedPassword.
 */
public class LoginRequestTask implements Runnable {
    public final LoginFragment host;

    public LoginRequestTask(LoginFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // submittedPassword holds the password field's text. It is sent as "password", and
        // LoginResultHandler checks its length after a successful login.
        host.submittedPassword = host.passwordInput.getText().toString();
        // The body has the form {"account": ..., "password": ...}. A JSONException from put is
        // only logged, and the request is still posted with whatever fields were added.
        JSONObject obj = new JSONObject();
        try {
            obj.put("account", host.accountInput.getText().toString());
            obj.put("password", host.submittedPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // requestUrl is stored before the post, so it stays set even when the post throws.
        LoginFragment.requestUrl = "https://api.example/api/member/login?";
        try {
            // post returns the reply body as a string. A thrown failure skips the rest of this
            // block and lands in the catch, which sets code 4.
            String result = HttpUtil.post("https://api.example/api/member/login?", obj);
            // the response carries the session token, so only its presence is logged
            Log.d("DEV", "result=" + (result != null ? "received" : "null"));
            // Reached only when post returns. If it throws, the catch below dismisses instead.
            LoadingDialog.dismiss();
            // A null reply gives code 8. A reply that is not valid JSON throws at the next line
            // and ends as code 4.
            if (null != result) {
                JSONObject json = new JSONObject(result);
                // The presence of an "error" object alone decides the branch. Any non-null object
                // counts as a server error, whatever the rest of the reply holds.
                LoginFragment.errorJson = LoginFragment.jsonParser.getJSONObject(json, "error");

                if (LoginFragment.errorJson != null) {
                    LoginFragment.errorCode = LoginFragment.jsonParser.getString(LoginFragment.errorJson, "code");
                    LoginFragment.errorMessage = LoginFragment.jsonParser.getString(LoginFragment.errorJson, "message");
                    LoginFragment.resultCode = 999;
                } else {
                    // From the success branch, only token, memberInfo and storeId are kept in
                    // shared fields. The other values are read into locals that end with this
                    // method.
                    LoginFragment.token = LoginFragment.jsonParser.getString(json, "token");
                    String status = LoginFragment.jsonParser.getString(json, "status");
                    Activity activity = LoginFragment.currentActivity;
                    LoginFragment.memberInfo = LoginFragment.jsonParser.getJSONObject(json, "info");
                    // LoginFragment.memberInfo is static, because it is reached through the class
                    // name above. host.memberInfo is therefore the same field that was just
                    // assigned.
                    String result1 = host.jsonParser.getString(host.memberInfo, "result");
                    String m_id = host.jsonParser.getString(host.memberInfo, "m_id");
                    String m_mobile = host.jsonParser.getString(host.memberInfo, "m_mobile");
                    String m_account = host.jsonParser.getString(host.memberInfo, "m_account");
                    String m_fb_id = host.jsonParser.getString(host.memberInfo, "m_fb_id");
                    String m_line_id = host.jsonParser.getString(host.memberInfo, "m_line_id");
                    String m_google_id = host.jsonParser.getString(host.memberInfo, "m_google_id");
                    String m_name = host.jsonParser.getString(host.memberInfo, "m_name");
                    String m_card_no = host.jsonParser.getString(host.memberInfo, "m_card_no");
                    String m_idcard = host.jsonParser.getString(host.memberInfo, "m_idcard");
                    String m_gender = host.jsonParser.getString(host.memberInfo, "m_gender");
                    String m_email = host.jsonParser.getString(host.memberInfo, "m_email");
                    String m_birth_year = host.jsonParser.getString(host.memberInfo, "m_birth_year");
                    String m_birth_month = host.jsonParser.getString(host.memberInfo, "m_birth_month");
                    String m_birth_day = host.jsonParser.getString(host.memberInfo, "m_birth_day");
                    String m_addr_city = host.jsonParser.getString(host.memberInfo, "m_addr_city");
                    String m_addr_town = host.jsonParser.getString(host.memberInfo, "m_addr_town");
                    String m_addr_road = host.jsonParser.getString(host.memberInfo, "m_addr_road");
                    String m_addr = host.jsonParser.getString(host.memberInfo, "m_addr");
                    String m_store = host.jsonParser.getString(host.memberInfo, "m_store");
                    String m_edm = host.jsonParser.getString(host.memberInfo, "m_edm");
                    String m_points = host.jsonParser.getString(host.memberInfo, "m_points");
                    String m_points_expired_date = host.jsonParser.getString(host.memberInfo, "m_points_expired_date");
                    String m_exp_points = host.jsonParser.getString(host.memberInfo, "m_exp_points");
                    String m_type = host.jsonParser.getString(host.memberInfo, "m_type");
                    String m_l_sph = host.jsonParser.getString(host.memberInfo, "m_l_sph");
                    String m_r_sph = host.jsonParser.getString(host.memberInfo, "m_r_sph");
                    String m_l_cyl = host.jsonParser.getString(host.memberInfo, "m_l_cyl");
                    String m_r_cyl = host.jsonParser.getString(host.memberInfo, "m_r_cyl");
                    String m_l_axi = host.jsonParser.getString(host.memberInfo, "m_l_axi");
                    String m_r_axi = host.jsonParser.getString(host.memberInfo, "m_r_axi");
                    String m_l_bc = host.jsonParser.getString(host.memberInfo, "m_l_bc");
                    String m_r_bc = host.jsonParser.getString(host.memberInfo, "m_r_bc");
                    String m_l_add = host.jsonParser.getString(host.memberInfo, "m_l_add");
                    String m_r_add = host.jsonParser.getString(host.memberInfo, "m_r_add");
                    String m_l_dia = host.jsonParser.getString(host.memberInfo, "m_l_dia");
                    String m_r_dia = host.jsonParser.getString(host.memberInfo, "m_r_dia");
                    String m_l_se = host.jsonParser.getString(host.memberInfo, "m_l_se");
                    String m_r_se = host.jsonParser.getString(host.memberInfo, "m_r_se");
                    String m_ship = host.jsonParser.getString(host.memberInfo, "m_ship");
                    String m_code = host.jsonParser.getString(host.memberInfo, "m_code");
                    String m_p_sid = host.jsonParser.getString(host.memberInfo, "m_p_sid");
                    String m_p_store = host.jsonParser.getString(host.memberInfo, "m_p_store");
                    // storeId comes from "m_f_sid". LoginResultHandler treats a null or empty
                    // storeId as a member with no store bound and offers binding.
                    LoginFragment.storeId = host.jsonParser.getString(host.memberInfo, "m_f_sid");
                    String m_f_store = host.jsonParser.getString(host.memberInfo, "m_f_store");
                    // Code 1 is set only after every read above has returned. If any read throws,
                    // the catch sets 4 instead.
                    LoginFragment.resultCode = 1;
                }
            } else {
                LoginFragment.resultCode = 8;
            }
        } catch (Exception e) {
            // LoadingDialog is dismissed here because the dismiss call in the try block is skipped
            // when an exception is thrown before it.
            LoadingDialog.dismiss();
            LoginFragment.resultCode = 4;
            e.printStackTrace();
        }
        // Every path that reaches this line has set resultCode to 1, 999, 8 or 4. The UI step
        // therefore never sees a value left from this run's branches being skipped.
        LoginFragment.currentActivity.runOnUiThread(LoginFragment.loginUiUpdate);
    }
}
