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
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.AppFlags;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.View.PopCheckActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.ixrerio.View.PopTimeActivity;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** Sends the SMS code as PopCheckActivity does for this intent; returns the notice it opens. */
    static Intent sendCode(Intent check) throws Exception {
        // setup runs the popup through create, start and resume, so its views exist.
        PopCheckActivity popup = Robolectric.buildActivity(PopCheckActivity.class, check).setup().get();
        assertEquals(check.getStringExtra("strPhone"), ((TextView) popup.findViewById(R.id.tv_phone)).getText().toString());
        popup.findViewById(R.id.iv_ok).performClick();
        // Polls until the popup finishes, so its request is done before the started intent is
        // read.
        waitFor(popup::isFinishing);
        return shadowOf(popup).getNextStartedActivity();
    }

    /** A guest's registration page, filled in with these values but not sent. */
    static View filledForm(String mobile, String code, String account) throws Exception {
        // Only the text fields are filled; the pickers and birth date keep their defaults, and
        // both password fields match.
        Home.start(null);
        // showLogin opens the login page, whose register view leads to the form.
        MainActivity.showLogin();
        Home.click(Home.page().getView(), R.id.iv_register);
        View form = ((RegisterFragment) Home.page()).rootView;
        Home.settle();
        Home.type(form, R.id.et_name, "新會員");
        Home.type(form, R.id.et_mobile, mobile);
        Home.type(form, R.id.et_code, code);
        Home.type(form, R.id.et_acc, account);
        Home.type(form, R.id.et_pwd, "abc12345");
        Home.type(form, R.id.et_pwd_c, "abc12345");
        return form;
    }

    @Test
    public void registrationWithPickersTermsAndSmsCode() throws Exception {
        MainActivity activity = Home.start(null);
        // For a guest the login nav icon opens the login page.
        activity.findViewById(R.id.iv_login_nav).performClick();
        Home.click(Home.page().getView(), R.id.iv_register);
        assertEquals("REGISTER", Home.tab());
        RegisterFragment form = (RegisterFragment) Home.page();
        View view = form.rootView;
        // The city spinner is filled from the server, and four entries must be loaded before the
        // form is used.
        waitFor(() -> ((Spinner) view.findViewById(R.id.sp_city_name)).getCount() == 4);

        Home.type(view, R.id.et_name, "新會員");
        // Submitting with only a name shows the mobile error and keeps the name error hidden.
        Home.click(view, R.id.iv_register);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_err_mobile).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ll_err_name).getVisibility());

        Home.type(view, R.id.et_mobile, "0955000111");
        Home.click(view, R.id.sendSmsCode);
        // The SMS button starts PopCheckActivity to confirm the number, with strFrom "Add" on this
        // page.
        Intent check = Home.started();
        assertEquals("Add", check.getStringExtra("strFrom"));
        Intent notice = sendCode(check);
        assertEquals(activity.getString(R.string.pup_text_4), notice.getStringExtra("message1"));
        // Builds the notice from the returned intent to check that it shows message1 as its text.
        PopKnowActivity know = Robolectric.buildActivity(PopKnowActivity.class, notice).setup().get();
        assertEquals(activity.getString(R.string.pup_text_4), ((TextView) know.findViewById(R.id.tv_message1)).getText().toString());

        // The terms link switches to the Private tab, and after going back the typed mobile number
        // must still be in the form.
        view.findViewById(R.id.tv_to_private).performClick();
        assertEquals("Private", MainActivity.tabHost.getCurrentTabTag());
        activity.onBackPressed();
        assertEquals("HomeMain", MainActivity.tabHost.getCurrentTabTag());
        assertEquals("0955000111", ((TextView) view.findViewById(R.id.et_mobile)).getText().toString());

        // The code comes from the server's record for this number, so it matches what the server
        // checks.
        Home.type(view, R.id.et_code, Home.server.lastSmsCode("0955000111"));
        Home.type(view, R.id.et_acc, "newbie");
        Home.type(view, R.id.et_pwd, "abc12345");
        Home.type(view, R.id.et_pwd_c, "abc12345");
        // Picking a city and then a town loads that town's roads, and the road spinner ends with
        // three entries.
        Home.pick(view, R.id.sp_city_name, 1);
        Home.pick(view, R.id.sp_towns, 2);
        waitFor(() -> ((Spinner) view.findViewById(R.id.sp_road)).getCount() == 3);
        Home.pick(view, R.id.sp_road, 1);
        assertEquals("忠孝東路四段", Home.text(view, R.id.tv_road));
        Home.click(view, R.id.iv_register);
        // A successful sign-up moves to REGISTER_BINDING and stores account_login as true in
        // UserData.
        waitFor(() -> "REGISTER_BINDING".equals(Home.tab()));
        assertTrue(activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).getBoolean("account_login", false));
        // The new member is stored on the server as id "4" with the town picked at index 2.
        assertEquals("大安區", Home.server.member("4").getString("m_addr_town"));

        // Skipping the binding leads to REGISTER_END, whose rule link opens the Rule tab.
        Home.click(Home.page().getView(), R.id.iv_skip);
        assertEquals("REGISTER_END", Home.tab());
        Home.click(Home.page().getView(), R.id.iv_go_rule);
        assertEquals("Rule", MainActivity.tabHost.getCurrentTabTag());
        activity.onBackPressed();
        assertEquals("HomeMain", MainActivity.tabHost.getCurrentTabTag());
    }

    @Test
    public void failedRegistrationAndBindingRequestsCloseTheLoadingDialog() throws Exception {
        View form = filledForm("0955000111", "123456", "newbie");
        MainActivity activity = MainActivity.instance;
        // The form was opened while the server was reachable, and only the requests after this
        // line fail.
        System.setProperty("server.url", "http://127.0.0.1:9");
        Home.click(form, R.id.iv_register);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        assertFalse("registration", LoadingDialog.dialog.isShowing());
        // Without this dismissal the next waitFor could pass on this dialog's text instead of the
        // binding error.
        app.base.AppDialogs.dialog.dismiss();

        // Opens the binding page directly instead of through a successful sign-up.
        HomeTabsFragment.addTab(RegisterBindingFragment.class, "REGISTER_BINDING");
        Home.click(Home.page().getView(), R.id.iv_google_login);
        // Hands the sign-in request an OK result carrying an account, which sends the binding
        // request.
        shadowOf(activity).receiveResult(Home.started(), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("g-3003")));
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        assertFalse("binding", LoadingDialog.dialog.isShowing());
    }

    @Test
    public void codeForANewPhoneStartsTheResendCountdown() throws Exception {
        MainActivity activity = Home.start("token-amy");
        // strFrom "Edit" is the logged-in member's path, and it still ends on PopKnowActivity.
        Intent notice = sendCode(new Intent(activity, PopCheckActivity.class).putExtra("strPhone", "0977000111").putExtra("strFrom", "Edit"));
        assertEquals(PopKnowActivity.class.getName(), notice.getComponent().getClassName());
        // The server has recorded a code for the new number.
        assertTrue(Home.server.lastSmsCode("0977000111") != null);

        TextView seconds = Robolectric.buildActivity(PopTimeActivity.class).setup().get().findViewById(R.id.tv_time);
        // Just after a code is sent, the countdown reads more than 55 seconds and then decreases.
        int shown = Integer.parseInt(seconds.getText().toString());
        assertTrue(shown > 55);
        waitFor(() -> Integer.parseInt(seconds.getText().toString()) < shown);
        // timer and resendCountdown are static, so they are stopped and zeroed so the countdown
        // does not carry into later tests.
        PopTimeActivity.timer.cancel();
        AppFlags.resendCountdown = 0;
    }

    @Test
    public void birthDatePickerOpensAtTheShownDate() throws Exception {
        MainActivity activity = Home.start(null);
        activity.findViewById(R.id.iv_login_nav).performClick();
        Home.click(Home.page().getView(), R.id.iv_register);
        RegisterFragment form = (RegisterFragment) Home.page();
        Home.settle();
        Home.click(form.rootView, R.id.ll_birth);
        // With no date chosen yet, the picker opens at 1990 with month 0, which is January because
        // months count from zero.
        assertEquals(1990, form.datePicker.getYear());
        assertEquals(0, form.datePicker.getMonth());
        // Month 8 is September, so after OK the form shows "09".
        form.datePicker.updateDate(2000, 8, 5);
        form.dateView.findViewById(R.id.tv_date_ok).performClick();
        assertEquals("09", Home.text(form.rootView, R.id.tv_month));
        Home.click(form.rootView, R.id.ll_birth);
        // Reopening starts at the date now shown on the form rather than the default.
        assertEquals(8, form.datePicker.getMonth());
    }

    @Test
    public void failedCodeRequestsCloseTheLoadingDialog() throws Exception {
        MainActivity activity = Home.start("token-amy");
        System.setProperty("server.url", "http://127.0.0.1:9");
        // Both the "Add" and "Edit" paths of the popup must close their loading dialog when the
        // code request fails.
        for (String from : new String[]{"Add", "Edit"}) {
            PopCheckActivity popup = Robolectric.buildActivity(PopCheckActivity.class,
                    new Intent(activity, PopCheckActivity.class).putExtra("strPhone", "0955000111").putExtra("strFrom", from)).setup().get();
            popup.findViewById(R.id.iv_ok).performClick();
            waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
            assertFalse(from, LoadingDialog.dialog.isShowing());
            // Dismissed so that the next round's waitFor sees the dialog that round raises.
            app.base.AppDialogs.dialog.dismiss();
        }
    }
}
