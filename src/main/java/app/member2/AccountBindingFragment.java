/*
 * Shows the account-binding screen, where the signed-in member links an fb, Google or Line login
 * to the account and can open the password-change tab. onCreateView inflates the layout once and
 * wires the buttons. An AsyncTaskRunner callback then reads the stored ids from the "UserData"
 * preferences and shows each button as bound and disabled, or unbound and enabled. Google and Line
 * sign-in come back through onActivityResult with request codes 1002 and 1003, which call
 * bindAccount with type 2 or 3. bindAccount posts the binding on a background thread through
 * loadTask, records an outcome in the static resultCode, then runs uiTask on the UI thread to act
 * on it.
 */
package app.member2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.login.LineLoginApi;
import app.login.LineLoginResult;
import app.member.ErrorCodeChecker;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import app.util.KeyboardUtil;
import app.util.HttpUtil;
import app.util.AsyncTaskRunner;
import app.util.TaskCallback;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

/**
 * R.layout.fragment_acc_set_binding 帳號設定綁定碼
 */

public class AccountBindingFragment extends BaseFragment {

    /**
     * Inflated only once and kept across onCreateView calls, so the click listeners are attached
     * only on first creation.
     */
    public View view;
    /**
     * Static so that the static bindAccount and its runnables can reach the host; it is reassigned
     * on every onCreateView.
     */
    public static Activity activity;
    public static SharedPreferences prefs;

    /**
     * TASK related variables
     */
    private static final String LOG_TAG = "DEV";
    /**
     * loadTask does the network call off the main thread and ends by posting uiTask; bindAccount
     * rebuilds both on each call.
     */
    public static Runnable loadTask;
    public static Runnable uiTask;
    /**
     * Outcome of the latest bindAccount request, read by uiTask: 0 after the reset at start, 1
     * success, 999 error object in the response, 8 null response, 4 exception.
     */
    public static int resultCode = 0;
    /**
     * Static so that uiTask, built inside the static bindAccount, can swap their images.
     */
    public static ImageView fbButton, lineButton, googleButton;
    /**
     * An empty string means that provider is not bound; the values are loaded from preferences in
     * the async callback.
     */
    public String fbId = "", lineId = "", googleId = "";
    public static JSONObject errorObject;
    public static JsonHelper json = new JsonHelper();
    /**
     * errorCode and errorMessage are filled from the response's error object and used only in
     * uiTask's 999 case.
     */
    public static String requestUrl = "", errorCode = "", errorMessage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Refreshed before the view check, so listeners and tasks always use the current host even
        // when the cached view is reused.
        activity = getActivity();
        if (view == null) {
            view = inflater.inflate(
                    R.layout.fragment_acc_set_binding, null);

            ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
            // Hiding and then showing the scroll view leaves it visible.
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            ImageView iv = (ImageView) view.findViewById(R.id.iv_change_pwd);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the password form as a tab keyed "CHANGEPWD" in the parent
                    // UserMainFragment.
                    UserMainFragment.addTab(ChangePwdFragment.class, "CHANGEPWD");
                }
            });

            fbButton = (ImageView) view.findViewById(R.id.iv_fb_login);
            fbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MainActivity runs the fb flow, tagged with this screen's key; this
                    // fragment's onActivityResult handles only codes 1002 and 1003.
                    MainActivity.facebookLogin(true, "ACC_SET_BINDING");
                }
            });

            // Google 綁定
            googleButton = (ImageView) view.findViewById(R.id.iv_google_login);
            googleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 連結授權的Google按鈕
                    FirebaseAuth mauth = FirebaseAuth.getInstance();

                    // Requests the email scope on top of the default sign-in; a new client is
                    // built on every tap.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                    GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(activity).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
                    Intent signinintent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    // Request code 1002 must match the Google branch in onActivityResult.
                    startActivityForResult(signinintent, 1002);
                }
            });

            // Line綁定
            lineButton = (ImageView) view.findViewById(R.id.iv_line_login);
            lineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Request code 1003 must match the Line branch in onActivityResult; if
                        // building the intent throws, the error is only logged and no binding
                        // starts.
                        Intent loginIntent = LineLoginApi.createLoginIntent(activity, "YOUR_LINE_CHANNEL_ID");
                        startActivityForResult(loginIntent, 1003);
                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }
                }
            });
        }

        // 非同步處理
        new AsyncTaskRunner(
                new TaskCallback() {
                    @Override
                    public void onComplete(Object result) {
                        // Runs after the async runner finishes: it closes the loading dialog, then
                        // brings the three buttons in line with the stored ids.
                        LoadingDialog.dismiss();
                        // Mode 0 is private mode, which is the same file that bindAccount reads
                        // the session token from.
                        prefs = activity.getSharedPreferences("UserData", 0);
                        fbId = prefs.getString("m_fb_id", "");
                        lineId = prefs.getString("m_line_id", "");
                        googleId = prefs.getString("m_google_id", "");

                        // For example, m_fb_id "" gives the plain fb image and an enabled button,
                        // while any non-empty id gives the "have" image and a disabled button, so
                        // a bound provider cannot be tapped again.
                        if (!fbId.isEmpty()) {
                            fbButton.setImageResource(R.drawable.btn_fix_fb_have);
                            fbButton.setEnabled(false);
                        } else {
                            fbButton.setImageResource(R.drawable.btn_fix_fb);
                            fbButton.setEnabled(true);
                        }

                        if (!googleId.isEmpty()) {
                            googleButton.setImageResource(R.drawable.btn_fix_g_have);
                            googleButton.setEnabled(false);
                        } else {
                            googleButton.setImageResource(R.drawable.btn_fix_g);
                            googleButton.setEnabled(true);
                        }

                        if (!lineId.isEmpty()) {
                            lineButton.setImageResource(R.drawable.btn_fix_line_have);
                            lineButton.setEnabled(false);
                        } else {
                            lineButton.setImageResource(R.drawable.btn_fix_line);
                            lineButton.setEnabled(true);
                        }
                    }
                }
                , activity).execute();

        // The cached view may still be attached to the container from an earlier creation; Android
        // throws if a view that has a parent is added again, so it is detached first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }

        return view;

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops.
        KeyboardUtil.hideKeyboard(activity);
    }

    // Google 綁定(接取是否有綁定)
    // Line 綁定
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success is judged from the returned data and not from the resultCode parameter; both
        // branches end in bindAccount.
        super.onActivityResult(requestCode, resultCode, data);

        String token;
        int type;

        if (requestCode == 1002) {
            // A null intent, as when sign-in is backed out of, ends the flow without a request.
            if (data == null) {
                return;
            }
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (!result.isSuccess()) {
                return;
            }
            GoogleSignInAccount acct = result.getSignInAccount();  // 拿取登入者資料
            // The signed-in Google account's id is sent as the binding token with type 2.
            token = acct.getId();
            type = 2;

            bindAccount(type, token);
        }

        if (requestCode == 1003) {

            // Only SUCCESS binds, sending the profile userId as type 3; CANCEL and every other
            // code are only logged.
            LineLoginResult result = LineLoginApi.parseLoginResult(data);
            switch (result.responseCode) {
                case SUCCESS:
                    // Login successful
                    token = result.lineProfile.userId;
                    type = 3;
                    bindAccount(type, token);

                    break;
                case CANCEL:
                    Log.e("ERROR", "LINE Login Canceled by user!!");
                    break;
                default:
                    Log.e("ERROR", "Login FAILED!");
                    Log.e("ERROR", result.errorData.toString());
            }

        }
    }

     /**
      * Must run after onCreateView has set activity and the buttons. type picks the button uiTask
      * updates: 1 fb, 2 Google, 3 Line; any other value gets a request but no image change.
      */
     public static void bindAccount(final int type
                                    ,final String token) {

        // Reset so that a stale outcome from an earlier call cannot drive this call's uiTask.
        resultCode = 0;

        // Each path through loadTask dismisses this dialog before uiTask is posted.
        LoadingDialog.show(activity);

        loadTask = new Runnable() {
             @Override
             public void run() {
                 prefs = activity.getSharedPreferences("UserData", 0);

                 JSONObject data = new JSONObject();

                 try {
                     // Body: the stored session token as access_token, the provider's user id as
                     // token, and the numeric type. A JSONException is only printed, and the
                     // request is sent with whatever was put.
                     data.put("access_token",
                             prefs.getString("token", ""));
                     data.put("token",
                             token);
                     data.put("type",
                             type);
                 } catch (JSONException ex) {
                     ex.printStackTrace();
                 }

                 requestUrl = "https://api.store.example/api/member/bindAccount?";

                 try {
                     // A null result is treated as code 8; a thrown exception, including a
                     // response that fails to parse as JSON, becomes code 4.
                     String result = HttpUtil.post(requestUrl, data);
                     // 回應內含 token，不寫入 log
                     Log.d(LOG_TAG, "result=" + (result == null ? "null" : "received"));

                     LoadingDialog.dismiss();
                     if (result != null) {
                         JSONObject jsn = new JSONObject(result);

                         // The presence of an "error" object decides 999 over 1, and the
                         // assignment keeps that object in errorObject.
                         if ((errorObject = json.getJSONObject(jsn, "error")) != null) {

                             errorCode = json.getString(errorObject, "code");
                             errorMessage = json.getString(errorObject, "message");
                             resultCode = 999;

                         } else {

                             String token = json.getString(jsn, "token");
                             String ResponseMsg = json.getString(jsn, "status");
                             resultCode = 1;

                         }
                     } else {
                         resultCode = 8;
                     }

                 } catch (Exception ex) {
                     resultCode = 4;
                     LoadingDialog.dismiss();
                     ex.printStackTrace();
                 }
                 // Views may only be touched on the main thread, so the outcome is handed to
                 // uiTask there.
                 activity.runOnUiThread(uiTask);

             }
         };

         // Case 1 marks the matching button as bound. Case 999 logs out when the code matches the
         // token-error string resource, and otherwise shows the server message. Cases 4 and 8 show
         // the network-error text. 0 does nothing.
         uiTask = new Runnable() {
             @Override
             public void run() {
                 switch (resultCode) {
                     case 1:
                         if (type == 1) {
                             fbButton.setImageResource(R.drawable.btn_fix_fb_have);
                         } else if (type == 2) {
                             googleButton.setImageResource(R.drawable.btn_fix_g_have);
                         } else if (type == 3) {
                             lineButton.setImageResource(R.drawable.btn_fix_line_have);
                         }
                         break;

                     case 999:
                         if (ErrorCodeChecker.matchesResource(activity, R.string.err_code_token, errorCode)) {
                             BaseFragment.logout(activity);
                         } else {
                             BaseFragment.showMessageDialog(activity, errorMessage);
                         }
                         break;

                     case 4:
                     case 8:
                         BaseFragment.showMessageDialog(activity, activity.getResources().getString(R.string.err_network));
                         break;
                 }
             }
         };
        // Runs loadTask on a new named thread; the UI update comes back through runOnUiThread.
        new Thread(null, loadTask, "MagentoBackground").start();
    }
}
