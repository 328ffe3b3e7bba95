/*
 * Logs the member in on a background thread by posting the static accountName and password, then
 * records the outcome on the fragment as loadState: 1 with token and member info, 999 with a
 * server error code and message, 8 for an empty response and 4 for any exception. run always ends
 * by posting state.submitDoneTask to the UI thread after every attempt.
 */
package app.member;

import app.util.HttpUtil;
import app.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest implements Runnable {
    public final MemberAddFragment state;

    public LoginRequest(MemberAddFragment fragment) {
        state = fragment;
    }

    public void run() {
        final String url = "https://api.store.example/api/member/login?";

        JSONObject params = new JSONObject();
        // A JSON error while building the body is printed, and the request is still sent with
        // whatever keys were put.
        try {
            params.put("account", MemberAddFragment.accountName);
            params.put("password", MemberAddFragment.password);
        } catch (JSONException exc) {
            exc.printStackTrace();
        }

        state.requestUrl = url;
        String result = null;
        try {

            result = HttpUtil.post(url, params);

            // Dismissed once the POST returns, before parsing; the catch below dismisses again for
            // failures thrown before this line.
            LoadingDialog.dismiss();
            if (result != null) {
                // Malformed JSON falls into the generic catch and is reported as 4, unlike
                // CityListRequest, which gives parse errors their own code 8.
                JSONObject jsonObject = new JSONObject(result);

                // A response counts as failed only when it carries an error object; otherwise it
                // is treated as a successful login.
                state.errorJson = state.jsonHelper.getJSONObject(jsonObject, "error");
                if (state.errorJson != null) {
                    // error
                    state.errorCode = state.jsonHelper.getString(state.errorJson, "code");
                    state.errorMessage = state.jsonHelper.getString(state.errorJson, "message");

                    // 999 marks a server-reported error; the code and message are kept in
                    // errorCode and errorMessage.
                    state.loadState = 999;
                } else {
                    // success
                    state.savedToken = state.jsonHelper.getString(jsonObject, "token");
                    String status = state.jsonHelper.getString(jsonObject, "status");

                    // The token and the info object are kept on the fragment; LoginSuccessHandler
                    // passes exactly these two to MainActivity.saveLogin.
                    state.userJson = state.jsonHelper.getJSONObject(jsonObject, "info");
                    String m_id = state.jsonHelper.getString(state.userJson, "m_id");
                    String m_mobile = state.jsonHelper.getString(state.userJson, "m_mobile");
                    String m_account = state.jsonHelper.getString(state.userJson, "m_account");
                    String m_fb_id = state.jsonHelper.getString(state.userJson, "m_fb_id");
                    String m_line_id = state.jsonHelper.getString(state.userJson, "m_line_id");
                    String m_google_id = state.jsonHelper.getString(state.userJson, "m_google_id");
                    // Name, gender, email and the address parts are copied from info into fragment
                    // fields for later use by the form.
                    state.memberName = state.jsonHelper.getString(state.userJson, "m_name");
                    String m_card_no = state.jsonHelper.getString(state.userJson, "m_card_no");
                    String m_idcard = state.jsonHelper.getString(state.userJson, "m_idcard");
                    state.memberGender = state.jsonHelper.getString(state.userJson, "m_gender");
                    state.memberEmail = state.jsonHelper.getString(state.userJson, "m_email");
                    String m_birth_y = state.jsonHelper.getString(state.userJson, "m_birth_year");
                    String m_birth_m = state.jsonHelper.getString(state.userJson, "m_birth_month");
                    String m_birth_d = state.jsonHelper.getString(state.userJson, "m_birth_day");
                    // memberCity and memberTown are static fields of MemberAddFragment, which
                    // CitySpinnerUpdater uses to preselect the city and town spinners.
                    state.memberCity = state.jsonHelper.getString(state.userJson, "m_addr_city");
                    state.memberTown = state.jsonHelper.getString(state.userJson, "m_addr_town");
                    state.memberRoad = state.jsonHelper.getString(state.userJson, "m_addr_road");
                    state.memberAddress = state.jsonHelper.getString(state.userJson, "m_addr");
                    String m_store = state.jsonHelper.getString(state.userJson, "m_store");
                    String m_edm = state.jsonHelper.getString(state.userJson, "m_edm");
                    String m_points = state.jsonHelper.getString(state.userJson, "m_points");
                    String m_points_ed = state.jsonHelper.getString(state.userJson, "m_points_expired_date");
                    String m_exp_points = state.jsonHelper.getString(state.userJson, "m_exp_points");
                    String m_type = state.jsonHelper.getString(state.userJson, "m_type");
                    String m_l_sph = state.jsonHelper.getString(state.userJson, "m_l_sph");
                    String m_r_sph = state.jsonHelper.getString(state.userJson, "m_r_sph");
                    String m_l_cyl = state.jsonHelper.getString(state.userJson, "m_l_cyl");
                    String m_r_cyl = state.jsonHelper.getString(state.userJson, "m_r_cyl");
                    String m_l_axi = state.jsonHelper.getString(state.userJson, "m_l_axi");
                    String m_r_axi = state.jsonHelper.getString(state.userJson, "m_r_axi");
                    String m_l_bc = state.jsonHelper.getString(state.userJson, "m_l_bc");
                    String m_r_bc = state.jsonHelper.getString(state.userJson, "m_r_bc");
                    String m_l_add = state.jsonHelper.getString(state.userJson, "m_l_add");
                    String m_r_add = state.jsonHelper.getString(state.userJson, "m_r_add");
                    String m_l_dia = state.jsonHelper.getString(state.userJson, "m_l_dia");
                    String m_r_dia = state.jsonHelper.getString(state.userJson, "m_r_dia");
                    String m_l_se = state.jsonHelper.getString(state.userJson, "m_l_se");
                    String m_r_se = state.jsonHelper.getString(state.userJson, "m_r_se");
                    String m_ship = state.jsonHelper.getString(state.userJson, "m_ship");
                    String m_code = state.jsonHelper.getString(state.userJson, "m_code");
                    String m_p_sid = state.jsonHelper.getString(state.userJson, "m_p_sid");
                    String m_p_store = state.jsonHelper.getString(state.userJson, "m_p_store");
                    String m_f_sid = state.jsonHelper.getString(state.userJson, "m_f_sid");
                    String m_f_store = state.jsonHelper.getString(state.userJson, "m_f_store");

                    state.loadState = 1;
                }
            } else {
                // A null body is reported as 8 here, which LoginSuccessHandler treats as a network
                // error just like 4.
                state.loadState = 8;
            }
        } catch (Exception exc) {
            LoadingDialog.dismiss();
            state.loadState = 4;
            exc.printStackTrace();
        }

        // Posted on every path, success or failure; the loading dialog has already been dismissed
        // by then.
        MemberAddFragment.activity.runOnUiThread(state.submitDoneTask);
    }
}
