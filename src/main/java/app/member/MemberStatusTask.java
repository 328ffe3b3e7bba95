/*
 * Looks up a member on a worker thread. It builds a JSON body from the query fragment's phone and
 * optional birth date, posts it, and copies the response fields into MemberQueryFragment's static
 * fields and the fragment instance. The outcome goes into MemberQueryFragment.resultCode, and the
 * static resultTask is then posted to the UI thread. The owner's phone and birthChosen must be set
 * before the thread starts.
 */
package app.member;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppFlags;
import app.util.HttpUtil;
import app.util.LoadingDialog;

public class MemberStatusTask implements Runnable {

    public final MemberQueryFragment owner;

    public MemberStatusTask(MemberQueryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        JSONObject requestParams = new JSONObject();

        try {
            if (AppFlags.enabled) {
                // With AppFlags.enabled the query is by mobile number (0); otherwise it is by ID
                // (1), matching the field the fragment validated.
                requestParams.put("is_only_id", 0);
            } else {
                requestParams.put("is_only_id", 1);
            }

            requestParams.put("phone", owner.phone);

            // The birth date is sent only once confirmed, as the padded text shown, e.g. "1990",
            // "03", "07".
            if (owner.birthChosen) {
                requestParams.put("year", owner.yearText.getText().toString());
                requestParams.put("month", owner.monthText.getText().toString());
                requestParams.put("day", owner.dayText.getText().toString());
            }
        } catch (JSONException e1) {
            // A failed put is only logged, and the request goes on with whatever fields were
            // already added.
            e1.printStackTrace();
        }

        MemberQueryFragment.requestUrl = "https://members.example/api/member/queryStatus?";

        try {
            String result = HttpUtil.post("https://members.example/api/member/queryStatus?", requestParams);
            Log.d("TRACE", "result=" + (result != null ? "received" : "null"));

            // The loading dialog is dismissed on every path after a response arrives. If the post
            // throws, the catch dismisses it.
            LoadingDialog.dismiss();

            if (result != null) {
                JSONObject jsonObj = new JSONObject(result);

                // A present "error" object means the server refused the query. Its code and
                // message are kept, and resultCode becomes 999.
                MemberQueryFragment.errorJson = MemberQueryFragment.jsonHelper.getJSONObject(jsonObj, "error");
                if (MemberQueryFragment.errorJson == null) {

                    String token = MemberQueryFragment.jsonHelper.getString(jsonObj, "token");
                    // Status and the two messages go to the owner instance, not to static fields,
                    // so the result task reaches them through the fragment.
                    owner.status = MemberQueryFragment.jsonHelper.getString(jsonObj, "status");
                    owner.firstMessage = MemberQueryFragment.jsonHelper.getString(jsonObj, "message1");
                    owner.secondMessage = MemberQueryFragment.jsonHelper.getString(jsonObj, "message2");

                    owner.assignedPhone = MemberQueryFragment.jsonHelper.getString(jsonObj, "phone");
                    owner.assignedIdCard = MemberQueryFragment.jsonHelper.getString(jsonObj, "idcard");

                    // Profile values go into static fields, replacing those from any earlier
                    // successful query.
                    MemberQueryFragment.memberId = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_id");
                    MemberQueryFragment.memberMobile = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_mobile");
                    MemberQueryFragment.memberAccount = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_account");

                    String memberFbId = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_fb_id");
                    String memberLineId = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_line_id");
                    String memberGoogleId = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_google_id");

                    MemberQueryFragment.memberName = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_name");
                    MemberQueryFragment.cardNumber = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_card_no");
                    MemberQueryFragment.memberIdCard = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_idcard");
                    MemberQueryFragment.memberGender = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_gender");
                    MemberQueryFragment.memberEmail = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_email");

                    String birthYear = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_birth_year");
                    String birthMonth = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_birth_month");
                    String birthDay = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_birth_day");

                    MemberQueryFragment.addrCity = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_addr_city");
                    MemberQueryFragment.addrTown = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_addr_town");
                    MemberQueryFragment.addrRoad = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_addr_road");
                    MemberQueryFragment.addrDetail = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_addr");

                    MemberQueryFragment.storeName = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_store");
                    MemberQueryFragment.edmFlag = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_edm");
                    MemberQueryFragment.points = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_points");
                    MemberQueryFragment.expPoints = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_exp_points");
                    MemberQueryFragment.memberType = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_type");

                    String lsph = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_l_sph");
                    String rsph = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_r_sph");
                    String lcyl = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_l_cyl");
                    String rcyl = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_r_cyl");
                    String laxi = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_l_axi");
                    String raxi = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_r_axi");
                    String lpd = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_l_bc");
                    String rpd = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_r_bc");
                    String ladd = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_l_add");
                    String radd = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_r_add");
                    String ldia = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_l_dia");
                    String rdia = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_r_dia");
                    String lse = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_l_se");
                    String rse = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_r_se");

                    MemberQueryFragment.shipping = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_ship");
                    MemberQueryFragment.memberCode = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_code");
                    MemberQueryFragment.productSid = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_p_sid");
                    MemberQueryFragment.productStore = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_p_store");

                    String expProductSid = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_f_sid");
                    String expProductStore = MemberQueryFragment.jsonHelper.getString(jsonObj, "m_f_store");

                    // Set only after every field is copied. An exception part-way leaves some
                    // fields updated and resultCode at 4 instead.
                    MemberQueryFragment.resultCode = 1;
                } else {
                    MemberQueryFragment.errorCode = MemberQueryFragment.jsonHelper.getString(MemberQueryFragment.errorJson, "code");
                    MemberQueryFragment.errorMessage = MemberQueryFragment.jsonHelper.getString(MemberQueryFragment.errorJson, "message");
                    MemberQueryFragment.resultCode = 999;
                }
            } else {
                // No response body: resultCode 8, with the static fields left as they were.
                MemberQueryFragment.resultCode = 8;
            }
        } catch (Exception e) {
            LoadingDialog.dismiss();
            MemberQueryFragment.resultCode = 4;
            e.printStackTrace();
        }

        // Posted on every path while the page is there, so the UI always gets a result. The
        // runnable is read from the static field when this line runs.
        if (MemberQueryFragment.activity != null) {
            MemberQueryFragment.activity.runOnUiThread(MemberQueryFragment.resultTask);
        }
    }
}
