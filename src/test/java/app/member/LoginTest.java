/*
 * Tests the login page: account login and its checks, the Google, LINE and Facebook logins, the
 * store-binding prompt, the forced password change, and failures with the network down. openLogin
 * walks the side menu to the account page and waits for its start-up work; logIn fills both inputs
 * and taps login. Each outside sign-in is completed by handing a result built in the test to the
 * activity the tap started, through receiveResult. Seed members amy01 and bob02 come from the
 * member server, and amy01's record is member "1".
 */
package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LineLoginResult;
import app.util.LoadingDialog;
import model.LineCredential;
import model.LineProfile;
import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.User.ChangePwdActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** From the side menu's login button to the account-and-password page. */
    static LoginFragment openLogin(MainActivity activity) throws Exception {
        activity.findViewById(R.id.iv_login_nav).performClick();
        assertEquals("LOGIN_MAIN", Home.tab());
        Home.click(Home.page().getView(), R.id.iv_login);
        assertEquals("LOGIN", Home.tab());
        LoginFragment login = (LoginFragment) Home.page();
        // settle lets the page's own start-up requests finish before the login that follows.
        Home.settle();
        return login;
    }

    static void logIn(LoginFragment login, String account, String password) {
        login.accountInput.setText(account);
        login.passwordInput.setText(password);
        Home.click(login.rootView, R.id.iv_login);
    }

    @Test
    public void accountLoginSavesTheLoginAndSendsThePushToken() throws Exception {
        MainActivity activity = Home.start(null);
        LoginFragment login = openLogin(activity);
        // A blank password starts the notice activity with the first notice text as its message.
        logIn(login, "amy01", " ");
        Intent missing = Home.started();
        assertEquals(PopKnowActivity.class.getName(), missing.getComponent().getClassName());
        assertEquals(activity.getString(R.string.pop_know_text_1), missing.getStringExtra("message1"));

        logIn(login, "amy01", "wrong-pwd");
        // A wrong password shows the server's error text; dismissing it keeps the next wait from
        // matching this old dialog.
        waitFor(() -> "帳號或密碼錯誤".equals(dialogText()));
        app.base.AppDialogs.dialog.dismiss();

        logIn(login, "amy01", "pass1234");
        waitFor(() -> "HOME1".equals(Home.tab()));
        assertEquals("王小美", activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("m_name", ""));
        String token = FirebaseInstanceId.getInstance().getToken();
        assertFalse(token.isEmpty());
        // The install's push token must be non-empty and end up stored on member "1" once the
        // login's follow-up request lands.
        waitFor(() -> token.equals(Home.server.member("1").optString("push_token")));
    }

    @Test
    public void aMemberWithoutAStoreIsAskedToBindOneAndAResetPasswordMustBeChanged() throws Exception {
        MainActivity activity = Home.start(null);
        logIn(openLogin(activity), "bob02", "bob5678");
        // bob02 has no store, so login raises the bind dialog, and OK moves the main tab host to
        // the member tab "UserMain".
        waitFor(() -> activity.getString(R.string.dialog_bind).equals(dialogText()));
        LoginFragment.loginDialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("UserMain", MainActivity.tabHost.getCurrentTabTag());

        // Setting the reset flag that the forgotten-password flow saves makes the next successful
        // login start the change-password activity.
        activity.getSharedPreferences("UserResetPwd", Context.MODE_PRIVATE).edit().putBoolean("is_reset_pwd", true).commit();
        MainActivity.tabHost.setCurrentTab(2);
        logIn(openLogin(activity), "amy01", "pass1234");
        waitFor(() -> Home.startedAny(ChangePwdActivity.class.getName()));
    }

    @Test
    public void googleLineAndFacebookLogins() throws Exception {
        MainActivity activity = Home.start(null);
        LoginFragment login = openLogin(activity);
        Home.click(login.rootView, R.id.iv_google_login);
        Intent google = Home.started();
        // The Google account "g-2002" is handed back as if sign-in finished. That member has no
        // store, so the bind dialog appears, and cancel still lands on the home page with the name
        // saved.
        shadowOf(activity).receiveResult(google, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("g-2002")));
        waitFor(() -> activity.getString(R.string.dialog_bind).equals(dialogText()));
        LoginFragment.loginDialog.findViewById(R.id.cancel_btn).performClick();
        assertEquals("HOME1", Home.tab());
        assertEquals("陳大明", activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("m_name", ""));

        login = openLogin(activity);
        Home.click(login.rootView, R.id.iv_line_login);
        shadowOf(activity).receiveResult(Home.started(), Activity.RESULT_OK, new Intent().putExtra("authentication_result",
                new LineLoginResult(new LineProfile("line-9999", "Nobody"), new LineCredential("t"))));
        waitFor(() -> Home.startedAny(PopKnowActivity.class.getName()));

        Home.click(login.rootView, R.id.iv_fb_login);
        shadowOf(activity).receiveResult(Home.started(), Activity.RESULT_OK,
                new Intent().putExtra("access_token", new AccessToken("fb-token", "app", "fb-1001")));
        waitFor(() -> "HOME1".equals(Home.tab()));
        assertEquals("王小美", activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("m_name", ""));
        // both logins sent the one token of this install
        waitFor(() -> !Home.server.member("1").optString("push_token").isEmpty());
        assertEquals(Home.server.member("1").optString("push_token"), Home.server.member("2").optString("push_token"));
    }

    @Test
    public void aFailedLoginOrPushTokenUpdateClosesTheLoadingDialog() throws Exception {
        MainActivity activity = Home.start(null);
        LoginFragment login = openLogin(activity);
        // The network goes down after the page opens, so the login request itself fails.
        System.setProperty("server.url", "http://127.0.0.1:9");
        logIn(login, "amy01", "pass1234");
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        assertFalse(LoadingDialog.dialog.isShowing());
        app.base.AppDialogs.dialog.dismiss();

        // the step after an accepted login: the push token update, here with the network down
        LoginFragment.finishLogin();
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        // The push token failure must close the loading dialog as well, not only show the error.
        assertFalse(LoadingDialog.dialog.isShowing());
    }
}
