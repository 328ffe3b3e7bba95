/*
 * Registration step that lets a member link a Facebook, Google or Line account to the account
 * whose token is stored in the UserData preferences. Google and Line sign-in run as activities for
 * result, and onActivityResult turns their result into a type code and an external id for
 * bindAccount. The Facebook button calls MainActivity.facebookLogin instead. bindAccount posts the
 * id on a worker thread and keeps the outcome in static fields. It then runs a UI task that either
 * marks the bound button and opens the end tab or shows an error. The activity and the three
 * buttons are static so the static bindAccount can reach them, so onCreateView must run before
 * bindAccount is called.
 */
package app.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import app.util.HttpUtil;
import app.util.JsonHelper;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import app.login.LineLoginApi;
import app.login.LineLoginResult;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class RegisterBindingFragment extends BaseFragment {
    public static JsonHelper jsonHelper = new JsonHelper();
    public static Activity activity;
    public static String url = "";
    public static SharedPreferences prefs;
    /**
     * Both runnables are rebuilt on every bindAccount call, so they capture that call's account
     * type and id.
     */
    public static Runnable bindAccountTask;
    public static Runnable bindResultTask;
    public static JSONObject errorJson;
    /**
     * Outcome codes: 0 means not set yet, 1 bound, 4 the request threw, 8 no response body, and
     * 999 the server returned an error object.
     */
    public static int resultCode = 0;
    public static String errorCode = "";
    public static String errorMessage = "";
    /**
     * Assigned in onCreateView and read by bindResultTask and the preference refresh, so they
     * always point at the buttons of the most recently inflated view.
     */
    public static ImageView fbButton;
    public static ImageView lineButton;
    public static ImageView googleButton;
    public static boolean bindingEnabled = true;
    public View rootView;
    /**
     * Ids last read from UserData; a non-empty id shows its button with the linked image.
     */
    public String fbId = "";
    public String lineId = "";
    public String googleId = "";

    /**
     * accountType 1, 2 and 3 select the Facebook, Google and Line button updated on success.
     * accountId is sent to the server under the key token.
     */
    public static void bindAccount(int accountType, String accountId) {
        // Cleared so that a code from an earlier call is not left in place while this one runs.
        resultCode = 0;
        // The dialog shown here on the caller's thread is dismissed by the worker on both the
        // success path and the exception path.
        LoadingDialog.show(activity);
        bindAccountTask = new Runnable() {
            @Override
            public void run() {
                prefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                JSONObject postData = new JSONObject();
                String token = prefs.getString("token", "");
                try {
                    // access_token identifies the logged-in member, while token carries the
                    // external account id being linked.
                    postData.put("access_token", token);
                    postData.put("token", accountId);
                    postData.put("type", accountType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                url = "https://app.example/api/member/bindAccount?";
                try {
                    String result = HttpUtil.post(url, postData);
                    Log.d("APP_LOG", "bindAccount result received");
                    LoadingDialog.dismiss();
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        // A response holding an error object counts as a failure even though the
                        // HTTP call returned a body. Its code and message are kept for the UI
                        // task.
                        errorJson = jsonHelper.getJSONObject(jsonObject, "error");
                        if (errorJson != null) {
                            errorCode = jsonHelper.getString(errorJson, "code");
                            errorMessage = jsonHelper.getString(errorJson, "message");
                            resultCode = 999;
                        } else {
                            jsonHelper.getString(jsonObject, "token");
                            jsonHelper.getString(jsonObject, "status");
                            resultCode = 1;
                        }
                    } else {
                        resultCode = 8;
                    }
                } catch (Exception e) {
                    LoadingDialog.dismiss();
                    resultCode = 4;
                    e.printStackTrace();
                }
                // Posted on every outcome, so the UI task always runs once per bindAccount call.
                activity.runOnUiThread(bindResultTask);
            }
        };
        // Built before the worker thread starts at the end of bindAccount, so it exists by the
        // time bindAccountTask posts it.
        bindResultTask = new Runnable() {
            @Override
            public void run() {
                // On success, only the button of the account just bound switches to its linked
                // image. An account type outside 1 to 3 still opens the end tab.
                switch (resultCode) {
                    case 1:
                        // 設定登入方式
                        if (accountType == 1) {
                            fbButton.setImageResource(R.drawable.btn_fix_fb_have);
                        } else if (accountType == 2) {
                            googleButton.setImageResource(R.drawable.btn_fix_g_have);
                        } else if (accountType == 3) {
                            lineButton.setImageResource(R.drawable.btn_fix_line_have);
                        }
                        HomeTabsFragment.addTab(RegisterEndFragment.class, "REGISTER_END");
                        break;
                    case 4:
                    case 8:
                        BaseFragment.showMessageDialog(activity,
                                activity.getResources().getString(R.string.err_network));
                        break;
                    case 999:
                        // A token error code ends the session instead of showing a message.
                        if (ErrorCodeChecker.matchesResource(activity, R.string.err_code_token, errorCode)) {
                            BaseFragment.logout(activity);
                        } else {
                            BaseFragment.showMessageDialog(activity, errorMessage);
                        }
                        break;
                }
            }
        };
        (new Thread(null, bindAccountTask, "MagentoBackground")).start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // type stays 0 for any request code other than 1002 and 1003, and the guard at the end
        // then ignores the result. No case here yields type 1.
        String id = "";
        int type = 0;
        switch (requestCode) {
            case 1002: // Google
                // A Google sign-in that returns no data intent binds nothing.
                if (data == null) return;
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    id = acct.getId();
                    type = 2;
                } else {
                    return;
                }
                break;
            case 1003: // Line
                LineLoginResult r = LineLoginApi.parseLoginResult(data);
                // Ordinal 0 takes the profile's user id, 1 logs a cancellation, and any other
                // value logs the error data. Only ordinal 0 leads to binding.
                switch (r.responseCode.ordinal()) {
                    case 0:
                        id = r.lineProfile.userId;
                        type = 3;
                        break;
                    case 1:
                        Log.e("ERROR", "LINE Login Canceled by user!!");
                        return;
                    default:
                        Log.e("ERROR", "Login FAILED!");
                        Log.e("ERROR", r.errorData.toString());
                        return;
                }
                break;
        }
        if (type == 0) return;
        bindAccount(type, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The view is inflated and wired only once, then reused each time the fragment's view is
        // created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_binding, null);
            final ScrollView view = rootView.findViewById(R.id.scrollView);
            view.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            final ImageView titleView = rootView.findViewById(R.id.iv_title);

            // 略過
            ImageView skipView = rootView.findViewById(R.id.iv_skip);
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeTabsFragment.addTab(RegisterEndFragment.class, "REGISTER_END");
                }
            });

            // Facebook登入
            fbButton = rootView.findViewById(R.id.iv_fb_login);
            fbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Facebook login is delegated to MainActivity with the REGISTER_BINDING tag.
                    // No request code is used here.
                    MainActivity.facebookLogin(true, "REGISTER_BINDING");
                }
            });

            // Google登入
            googleButton = rootView.findViewById(R.id.iv_google_login);
            googleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                    // Only email is requested on top of the default sign-in. The account's id is
                    // what onActivityResult later sends for binding.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build();
                    // Build a GoogleApiClient with access to GoogleSignIn.api and the options above.
                    GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(activity)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                            .build();

                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    // 1002 must match the Google case in onActivityResult.
                    startActivityForResult(signInIntent, 1002);
                }
            });

            // Line登入
            lineButton = rootView.findViewById(R.id.iv_line_login);
            lineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    try {
                        Intent loginIntent = LineLoginApi.createLoginIntent(activity, "YOUR_LINE_CHANNEL_ID");
                        // 1003 must match the Line case in onActivityResult. A failure to build
                        // the login intent is only logged.
                        startActivityForResult(loginIntent, 1003);
                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }
                }
            });
        }

        // Button images are refreshed on every onCreateView, not only the first, so they reflect
        // accounts linked since the view was last shown. The work moves to a new thread and
        // straight back to the UI thread, where view updates have to happen.
        Handler initHandler = new Handler();
        initHandler.post(new Runnable() {
            @Override
            public void run() {
                Thread iThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The refresh is skipped once the activity is finishing.
                                if (!activity.isFinishing()) {
                                    prefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                                    // 設定登入方式
                                    fbId = prefs.getString("m_fb_id", "");
                                    lineId = prefs.getString("m_line_id", "");
                                    googleId = prefs.getString("m_google_id", "");
                                    if (!fbId.isEmpty()) {
                                        fbButton.setImageResource(R.drawable.btn_fix_fb_have);
                                    } else {
                                        fbButton.setImageResource(R.drawable.btn_fix_fb);
                                    }
                                    if (!googleId.isEmpty()) {
                                        googleButton.setImageResource(R.drawable.btn_fix_g_have);
                                    } else {
                                        googleButton.setImageResource(R.drawable.btn_fix_g);
                                    }
                                    if (!lineId.isEmpty()) {
                                        lineButton.setImageResource(R.drawable.btn_fix_line_have);
                                    } else {
                                        lineButton.setImageResource(R.drawable.btn_fix_line);
                                    }
                                }
                            }
                        });
                    }
                });
                iThread.start();
            }
        });

        // A reused rootView may still be attached to its previous container. It is detached first,
        // because a view that already has a parent cannot be added to another.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever this screen stops.
        KeyboardUtil.hideKeyboard(activity);
    }
}
