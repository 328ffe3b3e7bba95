package app.member2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpUtil;
import app.util.LoadingDialog;

public class GetBrandPrizeTask implements Runnable {

    public final PromoCodeFragment state;

    public GetBrandPrizeTask(PromoCodeFragment state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.prefs = state.activity.getSharedPreferences("UserData", 0);

        JSONObject data = new JSONObject();
        try {
            data.put("access_token",
                    state.prefs.getString("token", ""));
            data.put("code",
                    state.code = state.codeInput.getText().toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        state.requestUrl = "https://api.store.example/api/event/getBrandPrize?";
        try {
            String result = HttpUtil.post(state.requestUrl, data);
            Log.d(state.logTag, "result=" + result);
            LoadingDialog.dismiss();
            if (result != null) {
                state.response = new JSONObject(result);
                //result 不為空值時判斷后續邏輯1為成功
                if ((state.errorObject = state.jsonHelper.getJSONObject(state.response, "error")) != null) {
                    state.errorCode = state.jsonHelper.getString(
                            state.errorObject, "code");
                    state.errorMessage = state.jsonHelper.getString(
                            state.errorObject, "message");
                    state.resultCode = 999;
                } else {
                    state.status = state.jsonHelper.getString(
                            state.response, "status");
                    state.errorMessage = state.jsonHelper.getString(
                            state.response, "message");
                    state.resultCode = 1;
                }
            } else state.resultCode = 8;
            //result 為空值時
        } catch (Exception ex) {
            state.resultCode = 4;
            LoadingDialog.dismiss();
            ex.printStackTrace();
        }
        state.activity.runOnUiThread(state.uiTask);
    }
}
