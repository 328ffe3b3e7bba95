/*
 * Saves the edited member profile from a worker thread. The request combines the stored token and
 * birth date, the owner's typed id card, name and email, the address labels and address field, the
 * chosen store and the two opt-in flags. It posts this to the update endpoint and records the
 * outcome in MemberEditActivity's static resultCode, errorCode and resultMessage. It then posts
 * submitCallback to the UI thread, which reads those fields.
 */
package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class MemberInfoUpdater implements Runnable {
    public final MemberEditActivity owner;

    public MemberInfoUpdater(MemberEditActivity owner) {
        this.owner = owner;
    }

    public void run() {
        owner.prefs = MemberEditActivity.activity.getSharedPreferences("UserData", 0);
        String result;
        JSONObject request = new JSONObject();
        try {
            request.put("access_token", owner.prefs.getString("token", ""));
            // The id card is upper-cased before sending; the birth date parts come from prefs, not
            // from the form.
            request.put("m_idcard", owner.inputIdCard.toUpperCase());
            request.put("name", owner.inputName);
            request.put("year", owner.prefs.getString("m_birth_year", ""));
            request.put("month", owner.prefs.getString("m_birth_month", ""));
            request.put("day", owner.prefs.getString("m_birth_day", ""));
            request.put("email", owner.inputEmail);
            // A label still showing its placeholder text counts as no choice, so an empty string
            // is sent. The check compares visible label text, so it relies on the labels using
            // exactly the placeholder resource strings.
            if (MemberEditActivity.cityLabel.getText().toString().equals(owner.getResources().getString(R.string.sp_city2))) {
                request.put("addr_city", "");
            } else {
                request.put("addr_city", MemberEditActivity.cityLabel.getText().toString());
            }
            if (MemberEditActivity.townLabel.getText().toString().equals(owner.getResources().getString(R.string.sp_towns2))) {
                request.put("addr_town", "");
            } else {
                request.put("addr_town", MemberEditActivity.townLabel.getText().toString());
            }
            if (MemberEditActivity.roadLabel.getText().toString().equals(owner.getResources().getString(R.string.sp_road))) {
                request.put("addr_road", "");
            } else {
                request.put("addr_road", MemberEditActivity.roadLabel.getText().toString());
            }
            request.put("addr", MemberEditActivity.addressEdit.getText().toString());
            String dealerStoreName = "";
            // The store is sent only when its label differs from the in-city placeholder;
            // otherwise recommand_store is empty.
            if (!owner.storeLabel.getText().toString().equals(owner.getResources().getString(R.string.sp_store_in_city))) {
                dealerStoreName = owner.storeLabel.getText().toString();
            }
            request.put("recommand_store", dealerStoreName);

            // Both opt-in flags are sent as the strings 1 or 0.
            if (MemberEditActivity.edmOptIn) {
                request.put("emd", "1");
            } else {
                request.put("emd", "0");
            }
            if (MemberEditActivity.smsOptIn) {
                request.put("m_is_send", "1");
            } else {
                request.put("m_is_send", "0");
            }
        } catch (JSONException e) {
            // A failed put is only logged, and the request is sent with the fields added up to
            // that point.
            e.printStackTrace();
        }

        MemberEditActivity.lastUrl = "https://shop.example/api/member/updateMemberInfo?";
        try {
            result = HttpUtil.post(MemberEditActivity.lastUrl, request);
            Log.d("AppLog", "result=" + result);
            // The dialog closes when the call returns, or in the catch when it throws.
            LoadingDialog.dismiss();
            if(result != null){
                JSONObject jObj = new JSONObject(result);
                // errorObject holds the error object, errorCode the error code, and resultMessage
                // the message shown by MemberInfoResultHandler.
                MemberEditActivity.errorObject = MemberEditActivity.jsonHelper.getJSONObject(jObj, "error");
                if(MemberEditActivity.errorObject !=null){
                    MemberEditActivity.errorCode = MemberEditActivity.jsonHelper.getString(MemberEditActivity.errorObject,"code");
                    MemberEditActivity.resultMessage = MemberEditActivity.jsonHelper.getString(MemberEditActivity.errorObject,"message");
                    MemberEditActivity.resultCode = 999;
                }else{
                    String status = MemberEditActivity.jsonHelper.getString(jObj, "status");
                    // On success the server message is kept in resultMessage so the handler can
                    // show it.
                    MemberEditActivity.resultMessage = MemberEditActivity.jsonHelper.getString(jObj, "message");
                    MemberEditActivity.resultCode = 1;
                }
            }else{
                // 8 means the post gave no reply body.
                MemberEditActivity.resultCode = 8;
            }
        }catch (Exception e){
            // Any exception, including a malformed reply, gives 4.
            MemberEditActivity.resultCode = 4; // NETWORK ERROR
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
        MemberEditActivity.activity.runOnUiThread(MemberEditActivity.submitCallback);
    }
}
