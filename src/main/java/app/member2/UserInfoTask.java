/*
 * Fetches the member profile off the UI thread and stores the result on UserFragment. It posts the
 * saved access token and parses the reply. On success it copies the name, city, town, points and
 * expiring points into the fragment, and the saved location into MemberEditActivity's static
 * arrays. state is set to 1, 999, 8 or 4 for success, server error, no reply or exception.
 * showUserTask is then posted to the UI thread to display the result.
 */
package app.member2;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class UserInfoTask implements Runnable {
    public UserInfoTask(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.prefs = fragment.activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);

        //API parameters
        JSONObject params = new JSONObject();
        try {
            // The token comes from the "UserData" preferences; if none is stored, an empty string
            // is sent.
            params.put("access_token", fragment.prefs.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //linking to the Content Server
        fragment.requestUrl = "https://api.shop.example/api/member/getInfo?";
        try {
            String result = HttpUtil.post(fragment.requestUrl, params);
            Log.d(fragment.logTag,"result="+result);
            // Dismissed once the request returns; after an exception from request, the catch dismisses it.
            LoadingDialog.dismiss();
            // A null result means no reply body came back, which maps to state 8.
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                // errorInfo is static, so this value is visible to every UserFragment instance.
                fragment.errorInfo = fragment.jsonHelper.getJSONObject(jsonObject, "error");
                if (fragment.errorInfo == null) {
                    fragment.jsonHelper.getString(jsonObject,"status");
                    // The whole "info" object is kept so the display task can pass it to
                    // saveLogin. Of the lookups below, only the assigned ones are stored: m_name,
                    // m_addr_city, m_addr_town, m_points and m_exp_points.
                    fragment.info = fragment.jsonHelper.getJSONObject(jsonObject, "info");
                    fragment.jsonHelper.getString(fragment.info, "result");
                    fragment.jsonHelper.getString(fragment.info, "m_id");
                    fragment.jsonHelper.getString(fragment.info, "m_mobile");
                    fragment.jsonHelper.getString(fragment.info, "m_account");
                    fragment.jsonHelper.getString(fragment.info, "m_fb_id");
                    fragment.jsonHelper.getString(fragment.info, "m_line_id");
                    fragment.jsonHelper.getString(fragment.info, "m_google_id");

                    fragment.userName = fragment.jsonHelper.getString(fragment.info, "m_name");
                    fragment.jsonHelper.getString(fragment.info, "m_card_no");
                    fragment.jsonHelper.getString(fragment.info, "m_idcard");
                    fragment.jsonHelper.getString(fragment.info, "m_gender");
                    fragment.jsonHelper.getString(fragment.info, "m_email");
                    fragment.jsonHelper.getString(fragment.info, "m_birth_year");
                    fragment.jsonHelper.getString(fragment.info, "m_birth_month");
                    fragment.jsonHelper.getString(fragment.info, "m_birth_day");
                    fragment.city = fragment.jsonHelper.getString(fragment.info, "m_addr_city");
                    fragment.town = fragment.jsonHelper.getString(fragment.info, "m_addr_town");
                    fragment.jsonHelper.getString(fragment.info, "m_addr_road");
                    fragment.jsonHelper.getString(fragment.info, "m_addr");

                    fragment.jsonHelper.getString(fragment.info, "m_store");
                    fragment.jsonHelper.getString(fragment.info, "m_edm");
                    // Points are kept as strings and shown as-is, with no numeric parsing.
                    fragment.points = fragment.jsonHelper.getString(fragment.info, "m_points");
                    fragment.jsonHelper.getString(fragment.info, "m_points_expired_date");
                    fragment.expPoints = fragment.jsonHelper.getString(fragment.info, "m_exp_points");
                    fragment.jsonHelper.getString(fragment.info, "m_type");
                    fragment.jsonHelper.getString(fragment.info, "m_l_sph");
                    fragment.jsonHelper.getString(fragment.info, "m_r_sph");
                    fragment.jsonHelper.getString(fragment.info, "m_l_cyl");
                    fragment.jsonHelper.getString(fragment.info, "m_r_cyl");
                    fragment.jsonHelper.getString(fragment.info, "m_l_axi");
                    fragment.jsonHelper.getString(fragment.info, "m_r_axi");
                    fragment.jsonHelper.getString(fragment.info, "m_l_bc");
                    fragment.jsonHelper.getString(fragment.info, "m_r_bc");
                    fragment.jsonHelper.getString(fragment.info, "m_l_add");
                    fragment.jsonHelper.getString(fragment.info, "m_r_add");
                    fragment.jsonHelper.getString(fragment.info, "m_l_dia");
                    fragment.jsonHelper.getString(fragment.info, "m_r_dia");
                    fragment.jsonHelper.getString(fragment.info, "m_l_se");
                    fragment.jsonHelper.getString(fragment.info, "m_r_se");
                    fragment.jsonHelper.getString(fragment.info, "m_ship");


                    fragment.jsonHelper.getString(fragment.info, "m_code");
                    fragment.jsonHelper.getString(fragment.info, "m_p_sid");
                    fragment.jsonHelper.getString(fragment.info, "m_p_store");
                    fragment.jsonHelper.getString(fragment.info, "m_f_sid");
                    fragment.jsonHelper.getString(fragment.info, "m_f_store");
                    fragment.jsonHelper.getString(fragment.info, "m_store_name");

                    // Saved city and town are copied into MemberEditActivity's static arrays so the
                    // edit page starts from the server values.
                    MemberEditActivity.savedLocation[0] = fragment.city;
                    MemberEditActivity.savedLocation[1] = fragment.town;

                    // selectedLocation is taken from MemberEditActivity's current selections, not
                    // from this reply.
                    MemberEditActivity.selectedLocation[0] = MemberEditActivity.selectedCity;
                    MemberEditActivity.selectedLocation[1] = MemberEditActivity.selectedTown;
                    MemberEditActivity.selectedLocation[2] = MemberEditActivity.selectedStoreName;

                    // Set only after every value above has been stored. An exception anywhere
                    // earlier leads to state 4 instead.
                    fragment.state = 1;
                } else {
                    // Both fields are static, so UserInfoDisplayTask reads them through
                    // UserFragment.
                    fragment.lastErrorCode = fragment.jsonHelper.getString(fragment.errorInfo, "code");
                    fragment.lastErrorMessage = fragment.jsonHelper.getString(fragment.errorInfo, "message");
                    fragment.state = 999; //伺服器回傳錯誤
                }
            } else {
                fragment.state = 8; //網路不穩
            }
        } catch (Exception e) {
            // Covers any exception, including a reply that is not valid JSON. The fields assigned
            // before the failure keep their new values.
            fragment.state = 4; //程式執行錯誤
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        //此處不重畫畫面，如需重畫，呼叫Activity執行緒處理
        fragment.activity.runOnUiThread(fragment.showUserTask);
    }

    public final UserFragment fragment;
}
