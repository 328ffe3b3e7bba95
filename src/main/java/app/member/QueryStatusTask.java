/*
 * Looks up a member's status by phone number, adding the chosen birth date when one is selected,
 * and stores the outcome in static fields of LoginStatusFragment. It runs off the UI thread and
 * always ends by posting LoginStatusFragment.resultTask. That callback reads resultCode and, on
 * success, status, message1 and message2.
 */
package app.member;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class QueryStatusTask implements Runnable {

    public final LoginStatusFragment fragment;

    public QueryStatusTask(LoginStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JSONObject userNamePost = new JSONObject();
        try {
            userNamePost.put("is_only_id", 0);
            userNamePost.put("phone", fragment.phone);
            // Year, month and day are sent only when a birth date was chosen; without one, the
            // request carries just the flag and the phone.
            if(fragment.birthSelected) {
                userNamePost.put("year", fragment.yearView.getText().toString());
                userNamePost.put("month", fragment.monthView.getText().toString());
                userNamePost.put("day", fragment.dayView.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginStatusFragment.requestUrl = "https://members.example/api/member/queryStatus?";
        // step codes: 1 done, 999 server error, 8 no response, 4 request failed
        try {
            String result = HttpUtil.post("https://members.example/api/member/queryStatus?", userNamePost);
            // Logs only whether a body came back, not the body itself.
            Log.d("MemberApi", "result received=" + (result != null));
            // The loading dialog is hidden before parsing, so it closes on every path; the catch
            // hides it when the post itself throws.
            LoadingDialog.dismiss();
            // A null result maps to 8, while a body that is not valid JSON throws and maps to 4 in
            // the catch.
            if (result != null) {
                JSONObject responseJson = new JSONObject(result);
                LoginStatusFragment.errorJson = LoginStatusFragment.jsonHelper.getJSONObject(responseJson, "error");
                if (LoginStatusFragment.errorJson != null) {
                    LoginStatusFragment.errorCode = LoginStatusFragment.jsonHelper.getString(LoginStatusFragment.errorJson, "code");
                    LoginStatusFragment.errorMessage = LoginStatusFragment.jsonHelper.getString(LoginStatusFragment.errorJson, "message");
                    // On an error object only errorCode and errorMessage change; status and the
                    // two messages keep the values from an earlier success.
                    LoginStatusFragment.resultCode = 999;
                } else {
                    LoginStatusFragment.jsonHelper.getString(responseJson, "token");
                    LoginStatusFragment.status = LoginStatusFragment.jsonHelper.getString(responseJson, "status");
                    LoginStatusFragment.message1 = LoginStatusFragment.jsonHelper.getString(responseJson, "message1");
                    LoginStatusFragment.message2 = LoginStatusFragment.jsonHelper.getString(responseJson, "message2");
                    LoginStatusFragment.resultCode = 1;
                }
            } else {
                LoginStatusFragment.resultCode = 8;
            }
        } catch (Exception e) {
            LoadingDialog.dismiss();
            LoginStatusFragment.resultCode = 4;
            e.printStackTrace();
        }

        // Posted on every path, so the handler must cover codes 1, 4, 8 and 999.
        LoginStatusFragment.activity.runOnUiThread(LoginStatusFragment.resultTask);
    }
}
