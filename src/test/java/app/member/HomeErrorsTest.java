/*
 * Covers how the home section copes with a rejected token and with failing requests, starting each
 * case through Home with a seed token and the unreachable "server.url" address. A failing page
 * must show the err_network dialog and then close the loading dialog. messagesWithoutNetwork is
 * the shared path: it opens the message centre only after Home.startOffline has let the start-up
 * loads finish, so only the message list request fails. The registration case reuses
 * RegistrationTest's filled form to check that the server's own error text reaches the dialog.
 */
package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class HomeErrorsTest {

    @Test
    public void anInvalidTokenLogsTheMemberOutToTheLoginPage() throws Exception {
        // The server does not accept this token, so the app falls back to the login main tab and
        // wipes the saved login flag and the name stored with it.
        MainActivity activity = Home.start("expired-token", "m_name", "王小美");
        waitFor(() -> "LOGIN_MAIN".equals(Home.tab()));
        assertFalse(activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).getBoolean("account_login", false));
        assertEquals("", activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("m_name", ""));
    }

    @Test
    public void theMessageCentreReportsANetworkFailure() throws Exception {
        MainActivity activity = Home.start("token-amy");
        // The network goes down right after start, before the message centre is opened from the
        // header row's message link.
        System.setProperty("server.url", "http://127.0.0.1:9");
        Home.click(Home.row(HomeFragment.listView, 0), R.id.ll_go_message);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
    }

    /** A member's message centre, opened with the network down, once it shows the network error. */
    static NewsUserInfoFragment messagesWithoutNetwork() throws Exception {
        MainActivity activity = Home.startOffline();
        Home.click(Home.row(HomeFragment.listView, 0), R.id.ll_go_message);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        return (NewsUserInfoFragment) Home.page();
    }

    @Test
    public void aFailedMessageListHidesTheLoadingDialog() throws Exception {
        messagesWithoutNetwork();
        // The loading dialog may never have been created, so null counts as closed too.
        waitFor(() -> LoadingDialog.dialog == null || !LoadingDialog.dialog.isShowing());
    }

    @Test
    public void theMessageButtonsDoNothingAfterAFailedMessageList() throws Exception {
        NewsUserInfoFragment page = messagesWithoutNetwork();
        Home.click(page.rootView, R.id.iv_select);
        Home.click(page.rootView, R.id.iv_read);
        Home.click(page.rootView, R.id.iv_delete);
        assertEquals("NEWS_USER_INFO", Home.tab());
        // Only a successful load sets the list adapter, so it stays null, and the buttons neither
        // change the tab nor throw.
        assertEquals(null, page.recyclerView.getAdapter());
    }

    @Test
    public void failedHomeAndDeliveryLinkRequestsCloseTheLoadingDialog() throws Exception {
        MainActivity activity = Home.start("token-amy");
        activity.findViewById(R.id.iv_follow).performClick();
        // quiet waits for the track page's start-up threads, so the network switch affects only
        // the home page's reloads.
        Home.quiet();
        System.setProperty("server.url", "http://127.0.0.1:9");
        // back on the home page, its ads, data and coupons are requested again
        activity.onBackPressed();
        assertEquals("HOME1", Home.tab());
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        Home.quiet();
        // quiet runs first, so every failed reload has posted before the loading dialog is
        // checked.
        assertFalse(LoadingDialog.dialog.isShowing());

        // Each started() call takes one recorded start, so the loop empties the queue and the next
        // check sees only the delivery button's start.
        while (Home.started() != null) {
            // drops the activity starts made before this step
        }
        activity.findViewById(R.id.iv_e_send).performClick();
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // With the network down, the delivery button still opens this fixed link instead of the
        // member card link the online case opens.
        assertEquals("https://goo.gl/3WjsFD", Home.started().getDataString());
        assertFalse(LoadingDialog.dialog.isShowing());
    }

    @Test
    public void registrationShowsTheServersMessageForAWrongSmsCode() throws Exception {
        // The form carries "000000" as its SMS code, which the server rejects; the app shows the
        // server's message and stays on REGISTER.
        View form = RegistrationTest.filledForm("0955000222", "000000", "newbie2");
        Home.click(form, R.id.iv_register);
        waitFor(() -> "簡訊驗證碼錯誤".equals(dialogText()));
        assertEquals("REGISTER", Home.tab());
    }
}
