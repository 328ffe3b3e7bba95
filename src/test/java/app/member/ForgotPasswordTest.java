/*
 * Drives the forgotten-password flow from the login page through the shared Home helpers, against
 * a fresh member server for each test. The identity form is tried empty, then with a phone that
 * only leads to the notice screen, then with one that reaches the choice page and sets the reset
 * flag in "UserResetPwd". The e-mail choice ends on a page naming the address and returns to
 * login. The second test makes requests fail by pointing "server.url" at a local port where
 * nothing answers, and restores the server's own port in between.
 */
package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void identityFormThenTheEmailWayThenTheEndPage() throws Exception {
        MainActivity activity = Home.start(null);
        Home.click(LoginTest.openLogin(activity).rootView, R.id.iv_query_user_id);
        assertEquals("QUERYUSERID", Home.tab());
        View form = Home.page().getView();
        // Lets the form's opening requests finish and post their results before it is tapped.
        Home.settle();
        Home.click(form, R.id.iv_done);
        // With no phone typed, tapping done shows the mobile error row.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_err_mobile).getVisibility());

        Home.type(form, R.id.et_mobile, "0933555666");
        Home.click(form, R.id.iv_done);
        waitFor(() -> Home.startedAny(PopKnowActivity.class.getName()));

        Home.type(form, R.id.et_mobile, "0912345678");
        Home.click(form, R.id.iv_done);
        waitFor(() -> "QUERYUSERID_CHOOSE".equals(Home.tab()));
        // Reaching the choice page saves "is_reset_pwd", the flag that makes a later successful
        // login start the change-password screen.
        assertTrue(activity.getSharedPreferences("UserResetPwd", Context.MODE_PRIVATE).getBoolean("is_reset_pwd", false));

        Home.click(Home.page().getView(), R.id.iv_checkmail);
        waitFor(() -> "QUERYUSERID_END".equals(Home.tab()));
        View end = Home.page().getView();
        assertEquals("E-mail", Home.text(end, R.id.tv_type));
        // The end page names the member's e-mail, and the new password goes to that address.
        assertEquals("amy@mail.example", Home.text(end, R.id.tv_phone));
        // the new password is one that the login takes (6 to 12 characters)
        assertTrue(Home.server.lastSmsCode("amy@mail.example").matches(".{6,12}"));
        Home.click(end, R.id.iv_done);
        assertEquals("LOGIN", Home.tab());
    }

    @Test
    public void failedIdentityAndResetRequestsCloseTheLoadingDialog() throws Exception {
        MainActivity activity = Home.start(null);
        Home.click(LoginTest.openLogin(activity).rootView, R.id.iv_query_user_id);
        View form = Home.page().getView();
        Home.settle();
        Home.type(form, R.id.et_mobile, "0912345678");
        // From here on, requests go to an address where nothing answers, so the identity request
        // fails.
        System.setProperty("server.url", "http://127.0.0.1:9");
        Home.click(form, R.id.iv_done);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        // After the failure the loading dialog must be closed, not left up behind the error.
        assertFalse(LoadingDialog.dialog.isShowing());
        // Dismissing the error lets the next dialogText wait match only a new message.
        app.base.AppDialogs.dialog.dismiss();

        // The server's real port comes back, so the identity step succeeds and the second failure
        // lands on the reset request itself.
        System.setProperty("server.url", "http://127.0.0.1:" + Home.server.port());
        Home.click(form, R.id.iv_done);
        waitFor(() -> "QUERYUSERID_CHOOSE".equals(Home.tab()));
        System.setProperty("server.url", "http://127.0.0.1:9");
        Home.click(Home.page().getView(), R.id.iv_checkmail);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        assertFalse(LoadingDialog.dialog.isShowing());
    }
}
