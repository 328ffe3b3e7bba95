/*
 * Handles member sign-in by account and password, Google and LINE. Each attempt is sent to the
 * member API on a worker thread, and the result is handled on the UI thread. The worker writes a
 * numeric outcome into the static resultCode (1 success, 4 exception, 8 no response, 999 server
 * error) and then posts its paired UI Runnable, which reads that value back. On success,
 * finishLogin saves the login and starts a second worker that registers the push token and reports
 * through the same static fields. The activity, token, member info and error details are static,
 * and the separate task classes read and write them directly.
 */
package app.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppFlags;
import app.base.BaseFragment;
import app.login.LineLoginApi;
import app.login.LineLoginResult;
import app.util.AsyncTaskRunner;
import app.util.TaskCallback;
import app.util.HttpUtil;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

public class LoginFragment extends BaseFragment {

    /**
     * Only one bind dialog is kept here; the success handler shows a new one only when this is
     * null or no longer showing.
     */
    public static AlertDialog loginDialog;
    /**
     * Set on every onCreateView. The static login paths, TokenUpdateTask and the UI handlers all
     * use it to show dialogs and post back to the UI thread, so startLogin relies on it already
     * being set.
     */
    public static Activity currentActivity;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * The login worker posts whichever Runnable loginUiUpdate holds when the worker finishes, so
     * both must be assigned before the thread starts; a later login attempt replaces them.
     */
    public static Runnable loginRequest;
    public static Runnable loginUiUpdate;
    public static String requestUrl = "";
    public static JsonHelper jsonParser = new JsonHelper();
    public static JSONObject errorJson;
    /**
     * Outcome of the latest background step: 0 while pending, 1 success, 4 exception, 8 null
     * response, 999 server error object. The worker writes it, the UI handler reads it, and the
     * token update reuses it.
     */
    public static int resultCode = 0;
    /**
     * Filled from the server's error object whenever the outcome is 999; TokenUpdateTask writes
     * these fields too.
     */
    public static String errorCode = "";
    public static String errorMessage = "";
    public static String logTag = "LoginMainFragment";

    /**
     * Access token from the last successful social login, passed to MainActivity.saveLogin in
     * finishLogin.
     */
    public static String token = "";
    /**
     * Taken from the member's m_f_sid; a null or empty value after login makes the success handler
     * offer the bind dialog instead of going home.
     */
    public static String storeId = "";
    /**
     * Inflated once and reused across onCreateView calls, so its listeners are attached only on
     * the first inflation.
     */
    public View rootView;
    public EditText accountInput;
    public EditText passwordInput;
    public String submittedPassword = "";
    /**
     * Raw input text, captured on each login tap before the blank check.
     */
    public String account, password;
    /**
     * The "info" object from the login response, handed to saveLogin together with the token.
     */
    public static JSONObject memberInfo;

    /**
     * Worker and UI handler for the push-token update; TokenUpdateTask posts whatever
     * tokenUiUpdate holds when it finishes.
     */
    public static Runnable tokenRequest;
    public static Runnable tokenUiUpdate;

    /**
     * Saves the login, clears MainActivity's pending action, then registers the push token on a
     * new thread. resultCode is reset to 0 and the loading dialog shown again because the token
     * worker reuses both. It is called from loginUiUpdate, on the UI thread.
     */
    public static void finishLogin() {
        MainActivity.saveLogin(token, memberInfo);
        MainActivity.pendingAction = null;

        resultCode = 0;
        LoadingDialog.show(currentActivity);

        // Both are assigned before the thread starts, since the worker posts the tokenUiUpdate
        // field at its end.
        tokenRequest = new TokenUpdateTask();
        tokenUiUpdate = new TokenUpdateResultHandler();

        // Start lengthy operation in a background thread
        new Thread(null, tokenRequest, "PushTokenBackground")
                .start();
    }

    /**
     * Handles the sign-in screens launched from this fragment. Request 1002 is Google, giving
     * login type 2 and the account id; 1003 is LINE, giving type 3 and the LINE user id. Any other
     * request code, missing data, failure or cancel returns without starting a login. The
     * resultCode parameter shadows the static field of the same name.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int login_type;
        String user_id;

        if (requestCode == 1002) {
            // A null intent or an unsuccessful Google result ends here with no message to the
            // user.
            if (data == null) return;
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (!result.isSuccess()) return;
            GoogleSignInAccount acct = result.getSignInAccount();
            login_type = 2;
            user_id = acct.getId();
        } else if (requestCode == 1003) {
            LineLoginResult result = LineLoginApi.parseLoginResult(data);

            // The switch uses the enum's ordinal, so 0 means success and 1 means user cancel;
            // reordering that enum's constants would change which branch runs. Any other ordinal
            // logs the error data and stops.
            switch (result.responseCode.ordinal()) {
                case 0:
                    login_type = 3;
                    user_id = result.lineProfile.userId;
                    break;
                case 1:
                    Log.e("ERROR", "LINE Login Canceled by user!!");
                    return;
                default:
                    Log.e("ERROR", "Login FAILED!");
                    Log.e("ERROR", result.errorData.toString());
                    return;
            }
        } else {
            return;
        }
        // Reached only when a branch assigned both login_type and user_id; every other path has
        // already returned.
        startLogin(login_type, user_id);
    }

    /**
     * Signs in with a social-account id. It builds the worker and its UI handler, then starts the
     * worker. loginType 1, 2 or 3 also picks the PopKnowActivity status shown on a server error.
     * Because it is static, it depends on currentActivity having been set by onCreateView.
     */
    public static void startLogin(int loginType, String userId) {
        resultCode = 0;
        LoadingDialog.show(currentActivity);

        loginRequest = new Runnable() {

            @Override
            public void run() {
                int checkResult = 0;
                // The body is {"userId": userId, "type": loginType}; a JSONException here is only
                // printed, and the post still goes out.
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("userId", userId);
                    requestParams.put("type", loginType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                requestUrl = "https://shop.example/api/member/ploging?";
                try {
                    String result = HttpUtil.post(requestUrl,
                            requestParams);

                    // The response carries the access token, so only its presence is logged
                    Log.d("DEV", "result received=" + (result != null));
                    // Dismissed as soon as the post returns, before parsing; the catch block
                    // dismisses again for failures thrown before this line.
                    LoadingDialog.dismiss();

                    if (result != null) {
                        JSONObject jsnobject = new JSONObject(result);
                        // An "error" object takes priority: its code and message go into the
                        // static fields and the outcome is 999, leaving token and memberInfo
                        // untouched.
                        if ((errorJson = jsonParser.getJSONObject(
                                jsnobject, "error")) != null) {
                            errorCode = jsonParser.getString(errorJson,
                                    "code");
                            errorMessage = jsonParser.getString(errorJson,
                                    "message");
                            checkResult = 999;
                        } else {
                            // 登入資訊
                            token = jsonParser.getString(jsnobject,
                                    "token");
                            String status = jsonParser.getString(jsnobject,
                                    "status");

                            memberInfo = jsonParser.getJSONObject(jsnobject,
                                    "info");

                            String result_member = jsonParser.getString(
                                    memberInfo, "result");
                            String m_id = jsonParser.getString(
                                    memberInfo, "m_id");

                            String m_mobile = jsonParser
                                    .getString(memberInfo, "m_mobile");
                            String m_account = jsonParser.getString(
                                    memberInfo, "m_account");
                            String m_fb_id = jsonParser.getString(
                                    memberInfo, "m_fb_id");
                            String m_line_id = jsonParser
                                    .getString(memberInfo, "m_line_id");
                            String m_google_id = jsonParser.getString(
                                    memberInfo, "m_google_id");
                            String m_name = jsonParser.getString(
                                    memberInfo, "m_name");
                            String m_card_no = jsonParser.getString(
                                    memberInfo, "m_card_no");
                            String m_idcard = jsonParser.getString(
                                    memberInfo, "m_idcard");
                            String m_gender = jsonParser.getString(
                                    memberInfo, "m_gender");
                            String m_email = jsonParser.getString(
                                    memberInfo, "m_email");
                            String m_birth_year = jsonParser
                                    .getString(memberInfo, "m_birth_year");
                            String m_birth_month = jsonParser.getString(
                                    memberInfo, "m_birth_month");
                            String m_birth_day = jsonParser
                                    .getString(memberInfo, "m_birth_day");
                            String m_addr_city = jsonParser.getString(
                                    memberInfo, "m_addr_city");
                            String m_addr_town = jsonParser.getString(
                                    memberInfo, "m_addr_town");
                            String m_addr_road = jsonParser.getString(
                                    memberInfo, "m_addr_road");
                            String m_addr = jsonParser.getString(
                                    memberInfo, "m_addr");
                            String m_store = jsonParser.getString(
                                    memberInfo, "m_store");
                            String m_edm = jsonParser
                                    .getString(memberInfo, "m_edm");
                            String m_points = jsonParser.getString(
                                    memberInfo, "m_points");
                            String m_points_expired_date = jsonParser
                                    .getString(memberInfo,
                                            "m_points_expired_date");
                            String m_exp_points = jsonParser
                                    .getString(memberInfo, "m_exp_points");
                            String m_type = jsonParser.getString(
                                    memberInfo, "m_type");
                            String m_l_sph = jsonParser.getString(
                                    memberInfo, "m_l_sph");
                            String m_r_sph = jsonParser.getString(
                                    memberInfo, "m_r_sph");
                            String m_l_cyl = jsonParser.getString(
                                    memberInfo, "m_l_cyl");
                            String m_r_cyl = jsonParser.getString(
                                    memberInfo, "m_r_cyl");
                            String m_l_axi = jsonParser.getString(
                                    memberInfo, "m_l_axi");
                            String m_r_axi = jsonParser.getString(
                                    memberInfo, "m_r_axi");
                            String m_l_bc = jsonParser
                                    .getString(memberInfo, "m_l_bc");
                            String m_r_bc = jsonParser
                                    .getString(memberInfo, "m_r_bc");
                            String m_l_add = jsonParser
                                    .getString(memberInfo, "m_l_add");
                            String m_r_add = jsonParser
                                    .getString(memberInfo, "m_r_add");
                            String m_l_dia = jsonParser
                                    .getString(memberInfo, "m_l_dia");
                            String m_r_dia = jsonParser
                                    .getString(memberInfo, "m_r_dia");
                            String m_l_se = jsonParser.getString(
                                    memberInfo, "m_l_se");
                            String m_r_se = jsonParser.getString(
                                    memberInfo, "m_r_se");
                            String m_ship = jsonParser.getString(
                                    memberInfo, "m_ship");
                            String m_code = jsonParser.getString(
                                    memberInfo, "m_code");
                            String m_p_sid = jsonParser.getString(
                                    memberInfo, "m_p_sid");
                            String m_p_store = jsonParser
                                    .getString(memberInfo,
                                            "m_p_store");
                            // The store id comes from m_f_sid; the UI handler tests it for null or
                            // empty to decide between the bind dialog and home.
                            storeId = jsonParser
                                    .getString(memberInfo, "m_f_sid");
                            String m_f_store = jsonParser
                                    .getString(memberInfo, "m_f_store");

                            // 1 marks success; the UI handler then saves token and memberInfo
                            // through finishLogin.
                            checkResult = 1;
                        }
                    } else {
                        // A null body from HttpUtil.post becomes 8, which is shown the same way as
                        // a network failure.
                        checkResult = 8;
                    }

                } catch (Exception e) {
                    // JSON parse errors and network exceptions alike become 4.
                    LoadingDialog.dismiss();
                    checkResult = 4;
                    e.printStackTrace();
                }

                // The code is stored in the static field before the handler is posted, so the UI
                // thread reads the value set by this run.
                resultCode = checkResult;
                // The loginUiUpdate field is read at this moment, so the handler assigned most
                // recently is the one that runs.
                currentActivity.runOnUiThread(loginUiUpdate);
            }
        };

        loginUiUpdate = new Runnable() {

            @Override
            public void run() {
                KeyboardUtil.hideKeyboard(currentActivity);

                // Codes other than 1, 4, 8 and 999, including 0, do nothing apart from hiding the
                // keyboard.
                switch (resultCode) {
                    case 1:
                        // finishLogin runs before the store check, so the token update proceeds in
                        // parallel with the dialog or home navigation below.
                        finishLogin();
                        // A member without a store is asked to bind one. Yes dismisses the dialog
                        // and calls MainActivity.startBinding; no dismisses it and shows the home
                        // tab.
                        if (storeId == null || storeId.equals("")) {
                            View dialogView = View.inflate(currentActivity, R.layout.dialog_tow_btn, null);
                            TextView dialog_content = (TextView) dialogView.findViewById(R.id.dialog_content);
                            dialog_content.setText(R.string.dialog_bind);

                            Button ok_btn = (Button) dialogView.findViewById(R.id.ok_btn);
                            ok_btn.setText(currentActivity.getResources().getString(R.string.dialog_yes));
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loginDialog.dismiss();
                                    MainActivity.startBinding();
                                }
                            });
                            Button cancel_btn = (Button) dialogView.findViewById(R.id.cancel_btn);
                            cancel_btn.setText(currentActivity.getResources().getString(R.string.dialog_no));
                            cancel_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loginDialog.dismiss();
                                    HomeTabsFragment.showHome();
                                }
                            });

                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            builder.setView(dialogView);
                            // Not cancelable, so the back key cannot close it; the user must press
                            // one of the two buttons.
                            builder.setCancelable(false);
                            builder.create();
                            // Avoids stacking a second bind dialog while one is still on screen.
                            if ((loginDialog == null) || (!loginDialog.isShowing())) {
                                loginDialog = builder.show();
                            }
                        } else {
                            MainActivity.goHome();
                        }
                        break;
                    case 8:
                    // A null response (8) and an exception (4) show the same network error
                    // message.
                    case 4:
                        MessageHelper.showMessage(currentActivity,R.string.err_network, currentActivity);
                        break;
                    case 999:
                        // A server error opens PopKnowActivity with a status named after the login
                        // type; for example, type 2 sends "LOGIN_G". A type outside 1–3 sends no
                        // status extra.
                        Intent intent = new Intent();
                        intent.setClass(currentActivity, PopKnowActivity.class);
                        if (loginType == 1) {
                            intent.putExtra("status", "LOGIN_FB");
                        } else if (loginType == 2) {
                            intent.putExtra("status", "LOGIN_G");
                        } else if (loginType == 3) {
                            intent.putExtra("status", "LOGIN_LINE");
                        }

                        currentActivity.startActivity(intent);
                        break;

                }
            }
        };

        // Start lengthy operation in a background thread
        new Thread(null, loginRequest, "MagentoBackground")
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs each time the fragment's view is created. It refreshes currentActivity and inflates and
     * wires the view only the first time. On every call it runs AsyncTaskRunner and detaches the
     * cached view from any old parent before returning it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentActivity = getActivity();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_login, null);
            final ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
            // Hidden and then shown in a row, so the net state is visible.
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            accountInput = (EditText) rootView.findViewById(R.id.et_acc);
            passwordInput = (EditText) rootView.findViewById(R.id.et_pwd);
            LinearLayout ll_all = (LinearLayout) rootView.findViewById(R.id.ll_all);
            // Tapping the outer layout hides the soft keyboard.
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtil.hideKeyboard(currentActivity);
                }
            });

            final ImageView login = (ImageView) rootView.findViewById(R.id.iv_login);
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    account = accountInput.getText().toString();
                    password = passwordInput.getText().toString();
                    // Blank means empty after trimming, so "  " counts as missing and opens the
                    // notice screen with both prompt strings; the untrimmed text stays in account
                    // and password.
                    if (account.trim().isEmpty() || password.trim().isEmpty()) {
                        Intent intent = new Intent();
                        intent.setClass(currentActivity, PopKnowActivity.class);
                        intent.putExtra("status", "LOGIN_INPUT_DATA_MISS");
                        intent.putExtra("message1", currentActivity.getResources().getString(R.string.pop_know_text_1));
                        intent.putExtra("message2", currentActivity.getResources().getString(R.string.pop_know_text_2));
                        startActivity(intent);
                    } else {
                        // Mirrors startLogin for the password path, using LoginRequestTask and
                        // LoginResultHandler, each given this fragment instance. Both are assigned
                        // before the thread starts so the worker posts the right handler.
                        resultCode = 0;
                        LoadingDialog.show(currentActivity);
                        loginRequest = new LoginRequestTask(LoginFragment.this);
                        loginUiUpdate = new LoginResultHandler(LoginFragment.this);
                        // Start lengthy operation in a background thread
                        new Thread(null, loginRequest, "MagentoBackground").start();
                    }
                }
            });

            ImageView fb_login = (ImageView) rootView.findViewById(R.id.iv_fb_login);
            fb_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tw.com.ixrerio.MainActivity.facebookLogin(false, "LOGIN");
                }
            });

            ImageView google_login = (ImageView) rootView.findViewById(R.id.iv_google_login);
            google_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseAuth.getInstance();
                    // Default sign-in plus the email scope; the result returns to onActivityResult
                    // with request code 1002.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                    GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(currentActivity).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    startActivityForResult(signInIntent, 1002);
                }
            });

            ImageView line_login = (ImageView) rootView.findViewById(R.id.iv_line_login);
            line_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The LINE result arrives in onActivityResult as 1003; a failure to build
                        // or start the intent is only logged.
                        Intent loginIntent = LineLoginApi.createLoginIntent(currentActivity, "YOUR_LINE_CHANNEL_ID");
                        startActivityForResult(loginIntent, 1003);
                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }
                }
            });

            ImageView query_user_id = (ImageView) rootView.findViewById(R.id.iv_query_user_id);
            query_user_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFlags.enabled = true;
                    HomeTabsFragment.addTab(ForgotPasswordFragment.class, "QUERYUSERID");
                }
            });
        }

        // Runs on every onCreateView, not just the first. When it completes, it dismisses the
        // loading dialog, refreshes MainActivity's login state and clears both inputs.
        AsyncTaskRunner runner = new AsyncTaskRunner(new TaskCallback() {

            @Override
            public void onComplete(Object result) {
                Log.d("Asynchronous task:", "" + result);
                LoadingDialog.dismiss();
                MainActivity.refreshLoginState();
                accountInput.setText("");
                passwordInput.setText("");
            }

        }, currentActivity);
        runner.execute();

        // A reused rootView can still be attached to the previous container, and Android throws if
        // a view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard on stop, using the static activity reference.
        KeyboardUtil.hideKeyboard(currentActivity);
    }
}
