/*
 * Gathers a registration form from a RegisterFragment into a JSON body, posts it with HttpUtil,
 * and writes the outcome back onto the same fragment in registerStatus, errorJson, errorCode and
 * errorMessage. The loading dialog is closed on both the reply path and the exception path. Only
 * after the status is stored does the fragment's registerUiTask go to the UI thread, so that task
 * reads a finished result. The account name and password come from static RegisterFragment fields
 * and the rest from the instance passed in.
 */
package app.member;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class AddMemberRequest implements Runnable {

    public final RegisterFragment owner;

    public AddMemberRequest(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        JSONObject data = new JSONObject();
        try {
            data.put("phone", owner.phone);
            data.put("account", RegisterFragment.accountName);
            data.put("password", RegisterFragment.password);
            data.put("name", owner.name);
            data.put("email", owner.email);

            // Birth year, month and day are sent only when a date was picked; otherwise the keys
            // are absent rather than empty.
            if ( owner.birthSelected == true){
                data.put("year", owner.yearText.getText().toString());
                data.put("month", owner.monthText.getText().toString());
                data.put("day", owner.dayText.getText().toString());
            }

            data.put("sex", owner.gender);
            data.put("smscode", owner.verifyCode);
            data.put("m_idcard", owner.idNumber);
            // Each address label is compared with its placeholder string resource, and a
            // placeholder means no choice, so an empty string is sent; an untouched city showing
            // sp_city2 yields addr_city "".
            if (owner.cityNameText.getText().toString().equals(owner.getResources().getString(R.string.sp_city2))) {
                data.put("addr_city", "");
            }
            else {
                data.put("addr_city", owner.cityNameText.getText().toString());
            }

            if (owner.townsText.getText().toString().equals(owner.getResources().getString(R.string.sp_towns2))) {
                data.put("addr_town", "");
            }
            else {
                data.put("addr_town", owner.townsText.getText().toString());
            }

            if (owner.roadText.getText().toString().equals(owner.getResources().getString(R.string.sp_road))) {
                data.put("addr_road", "");
            }
            else {
                data.put("addr_road", owner.roadText.getText().toString());
            }

            data.put("addr", owner.addressInput.getText().toString());
            // Checkbox states go out as the strings "1" or "0", not as JSON booleans.
            if (owner.checkbox1Checked) {
                data.put("agree_promo", "1");
            } else {
                data.put("agree_promo", "0");
            }
            if (owner.checkbox3Checked) {
                data.put("agree_sms", "1");
            } else {
                data.put("agree_sms", "0");
            }
        } catch (JSONException e) {
            // A failed put is only logged, and the post below still goes out with the keys set
            // before it.
            e.printStackTrace();
        }
        owner.requestUrl = "https://members-api.example/api/member/addMemberV2?";
        try {
            // url to make request
            String url = "https://members-api.example/api/member/addMemberV2?";
            String result = HttpUtil.post(url, data);
            Log.d("REGISTER", "result=" + result);
            LoadingDialog.dismiss();
            // Status codes for registerStatus: 8 means no response, 1 means success, 999 means the
            // server returned an error (code and message in errorCode and errorMessage), and 4
            // means an exception such as unparseable JSON.
            int err_status = 8;
            if (result != null) {
                err_status = 1;
                // A non-null reply counts as success unless it holds an "error" object; a reply
                // that is not JSON throws here and ends in status 4.
                JSONObject result_obj = new JSONObject(result);
                owner.errorJson = owner.validator.getJSONObject(result_obj, "error");
                if (owner.errorJson != null) {
                    err_status = 999;
                    owner.errorCode = owner.validator.getString(owner.errorJson, "code");
                    owner.errorMessage = owner.validator.getString(owner.errorJson, "message");
                }
            }
            owner.registerStatus = err_status;
        } catch (Exception e) {
            LoadingDialog.dismiss();
            owner.registerStatus = 4;
            e.printStackTrace();
        }

        // Both branches assign registerStatus first, so the UI task always sees this run's 8, 1,
        // 999 or 4.
        RegisterFragment.activity.runOnUiThread(owner.registerUiTask);
    }

}
