/*
 * Tests the member card lookup and the activation that follows it, the login status lookup, and
 * failures of each with the network down. cardLookup opens the lookup page from the side menu,
 * waits for its start-up work and types the phone the server holds a store member for; a
 * successful lookup opens the activation form prefilled from that member. Activation needs an SMS
 * code, which the test reads back from the server with lastSmsCode. The last case sets the form's
 * static saved city and town to values the city list lacks, then reopens the form.
 */
package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    /** The card lookup page, opened from the side menu, with the store member's phone typed in. */
    static View cardLookup(MainActivity activity) throws Exception {
        activity.findViewById(R.id.iv_login_nav).performClick();
        Home.click(Home.page().getView(), R.id.iv_member_card);
        assertEquals("MEMBER_CERD", Home.tab());
        View query = Home.page().getView();
        Home.settle();
        Home.type(query, R.id.et_mobile, "0933555666");
        return query;
    }

    @Test
    public void cardLookupThenActivationOfTheStoreMember() throws Exception {
        MainActivity activity = Home.start(null);
        View query = cardLookup(activity);
        Home.click(query, R.id.iv_done);
        waitFor(() -> "MEMBER_CERD_ADD".equals(Home.tab()));

        View form = ((MemberAddFragment) Home.page()).rootView;
        Home.settle();
        assertEquals("林小華", Home.text(form, R.id.et_name));
        assertEquals(1, ((Spinner) form.findViewById(R.id.sp_gender)).getSelectedItemPosition()); // female
        // The form asks this member for an SMS code, so its check row is visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.view_check_sms_code).getVisibility());
        Home.click(form, R.id.sendSmsCode);
        // The send-code tap starts an activity, whose intent goes to RegistrationTest.sendCode
        // before the code is read back.
        RegistrationTest.sendCode(Home.started());
        // The code typed is the one the server recorded for this phone.
        Home.type(form, R.id.et_code, Home.server.lastSmsCode("0933555666"));
        Home.type(form, R.id.et_acc, "hua03");
        Home.type(form, R.id.et_pwd, "hua12345");
        Home.type(form, R.id.et_pwd_c, "hua12345");
        Home.click(form, R.id.iv_register);
        waitFor(() -> "REGISTER_BINDING_CARD".equals(Home.tab()));
        assertEquals("hua03", Home.server.member("3").getString("m_account"));
        // Activation creates member "3" with the new account and leaves the app logged in, with
        // account_login set.
        assertTrue(activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).getBoolean("account_login", false));
        // as after a rotation: the lookup page keeps no hold of the activity that is gone
        activity.recreate();
        Home.quiet();
        // After recreate, the lookup fragment's static activity must no longer be the old
        // instance.
        assertNotSame(activity, MemberQueryFragment.activity);
    }

    @Test
    public void loginStatusLookup() throws Exception {
        MainActivity activity = Home.start(null);
        activity.findViewById(R.id.iv_login_nav).performClick();
        Home.click(Home.page().getView(), R.id.iv_status);
        assertEquals("LOGIN_STATUS", Home.tab());
        View form = Home.page().getView();
        Home.settle();
        Home.type(form, R.id.et_phone, "0912345678");
        Home.click(form, R.id.iv_search);
        // The status lookup for this phone ends in the notice activity.
        waitFor(() -> Home.startedAny(PopKnowActivity.class.getName()));
    }

    @Test
    public void failedLookupActivationAndStatusRequestsCloseTheLoadingDialog() throws Exception {
        MainActivity activity = Home.start(null);
        View query = cardLookup(activity);
        System.setProperty("server.url", "http://127.0.0.1:9");
        Home.click(query, R.id.iv_done);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        assertFalse("card lookup", LoadingDialog.dialog.isShowing());
        app.base.AppDialogs.dialog.dismiss();

        // The real port comes back, so the lookup succeeds and the next failure falls on
        // activation.
        System.setProperty("server.url", "http://127.0.0.1:" + Home.server.port());
        Home.click(query, R.id.iv_done);
        waitFor(() -> "MEMBER_CERD_ADD".equals(Home.tab()));
        MemberAddFragment form = (MemberAddFragment) Home.page();
        // Waiting for the four city entries makes sure the city list loaded while the network was
        // up, so only the register request fails.
        waitFor(() -> form.citySpinner.getCount() == 4);
        Home.settle();
        System.setProperty("server.url", "http://127.0.0.1:9");
        // Any code works here, because the request fails before the server could check it.
        Home.type(form.rootView, R.id.et_code, "123456");
        Home.type(form.rootView, R.id.et_acc, "hua03");
        Home.type(form.rootView, R.id.et_pwd, "hua12345");
        Home.type(form.rootView, R.id.et_pwd_c, "hua12345");
        Home.click(form.rootView, R.id.iv_register);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        assertFalse("card activation", LoadingDialog.dialog.isShowing());
        app.base.AppDialogs.dialog.dismiss();

        // The status lookup is reached through the side menu again, with the network still down.
        activity.findViewById(R.id.iv_login_nav).performClick();
        Home.click(Home.page().getView(), R.id.iv_status);
        View status = Home.page().getView();
        Home.settle();
        Home.type(status, R.id.et_phone, "0912345678");
        Home.click(status, R.id.iv_search);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        assertFalse("status lookup", LoadingDialog.dialog.isShowing());
    }

    @Test
    public void savedCityNotInTheListThenAFailedRoadRequest() throws Exception {
        MainActivity activity = Home.start(null);
        Home.click(cardLookup(activity), R.id.iv_done);
        waitFor(() -> "MEMBER_CERD_ADD".equals(Home.tab()));
        MemberAddFragment form = (MemberAddFragment) Home.page();
        waitFor(() -> form.citySpinner.getCount() == 4);

        // the form is shown again for a member whose saved city the city list does not have
        MemberAddFragment.memberCity = "金門縣";
        MemberAddFragment.memberTown = "金城鎮";
        // Going back and then calling addTab reopens MEMBER_CERD_ADD, so the form reads the static
        // city and town again.
        activity.onBackPressed();
        HomeTabsFragment.addTab(MemberAddFragment.class, "MEMBER_CERD_ADD");
        // The wait ends when the saved town is shown and roadsNeedLoad is false, meaning the form
        // has settled on the out-of-list city.
        waitFor(() -> "金城鎮".equals(Home.text(form.rootView, R.id.tv_towns)) && !form.roadsNeedLoad);

        System.setProperty("server.url", "http://127.0.0.1:9");
        // Picking city entry 1 and then town entry 1 triggers the road request, which fails; each
        // pick idles the looper so the spinner listeners run.
        Home.pick(form.rootView, R.id.sp_city_name, 1);
        Home.pick(form.rootView, R.id.sp_towns, 1);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        assertFalse(LoadingDialog.dialog.isShowing());
    }
}
