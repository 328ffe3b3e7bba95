/*
 * Sends the registration form with the fragment's entries and consent flags, then records the
 * result in fragment.loadState and the fragment's error fields. It runs off the UI thread and
 * always ends by posting fragment.submitDoneTask on the UI thread; RegisterResultTask reads the
 * same loadState and error fields. The assigned values, account, password and birth date come from
 * static fields of MemberAddFragment, so they must be set before the thread starts.
 */
package app.member;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class RegisterSubmitTask implements Runnable {
    public final MemberAddFragment fragment;

    public RegisterSubmitTask(MemberAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JSONObject userNamePost = new JSONObject();
        try {
            userNamePost.put("assignPhone", MemberAddFragment.assignedPhone);
            userNamePost.put("assignIDCard", MemberAddFragment.assignedIdCard);
            userNamePost.put("phone", fragment.phoneText);
            userNamePost.put("account", MemberAddFragment.accountName);
            userNamePost.put("password", MemberAddFragment.password);
            userNamePost.put("name", fragment.nameText);
            userNamePost.put("email", fragment.emailText);
            userNamePost.put("year", MemberAddFragment.memberYear);
            userNamePost.put("month", MemberAddFragment.memberMonth);
            userNamePost.put("day", MemberAddFragment.memberDay);
            userNamePost.put("sex", fragment.genderText);
            userNamePost.put("smscode", fragment.codeText);
            // placeholder selections are sent as empty values
            if(fragment.cityText.getText().toString().equals(fragment.getResources().getString(R.string.sp_city2))) {
                userNamePost.put("addr_city", "");
            } else {
                userNamePost.put("addr_city", fragment.cityText.getText().toString());
            }
            if(fragment.townText.getText().toString().equals(fragment.getResources().getString(R.string.sp_towns2))) {
                userNamePost.put("addr_town", "");
            } else {
                userNamePost.put("addr_town", fragment.townText.getText().toString());
            }
            if(fragment.roadText.getText().toString().equals(fragment.getResources().getString(R.string.sp_road))) {
                userNamePost.put("addr_road", "");
            } else {
                userNamePost.put("addr_road", fragment.roadText.getText().toString());
            }
            userNamePost.put("addr", fragment.addressEdit.getText().toString());
            // Consent boxes map to the strings "1" or "0": agreeCheck1 goes to agree_promo and
            // agreeCheck3 goes to agree_sms.
            if(fragment.agreeCheck1) {
                userNamePost.put("agree_promo", "1");
            } else {
                userNamePost.put("agree_promo", "0");
            }
            if(fragment.agreeCheck3) {
                userNamePost.put("agree_sms", "1");
            } else {
                userNamePost.put("agree_sms", "0");
            }
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        fragment.requestUrl = "https://members.example/api/member/enableNativeCard?";
        // load states: 1 done, 999 server error, 8 no response, 4 request failed
        try {
            String result = HttpUtil.post("https://members.example/api/member/enableNativeCard?", userNamePost);
            Log.d("MemberApi", "result=" + result);
            LoadingDialog.dismiss();
            if (result != null) {
                JSONObject responseJson = new JSONObject(result);
                fragment.errorJson = fragment.jsonHelper.getJSONObject(responseJson, "error");
                if (fragment.errorJson != null) {
                    fragment.errorCode = fragment.jsonHelper.getString(fragment.errorJson, "code");
                    fragment.errorMessage = fragment.jsonHelper.getString(fragment.errorJson, "message");
                    fragment.loadState = 999;
                } else {
                    // Success carries no data here; only the state changes, and the login that
                    // follows is started from the UI-thread handler.
                    fragment.loadState = 1;
                }
            } else {
                fragment.loadState = 8;
            }
        } catch (Exception e) {
            LoadingDialog.dismiss();
            fragment.loadState = 4;
            e.printStackTrace();
        }
        // Posted on every path, so the callback must handle states 1, 4, 8 and 999.
        MemberAddFragment.activity.runOnUiThread(fragment.submitDoneTask);

    }
}
