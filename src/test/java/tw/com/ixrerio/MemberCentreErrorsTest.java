/*
 * Tests of the member centre when things go wrong: network failures, malformed or partial replies,
 * an invalid token, input refused before sending, and server error messages. Each test gets a
 * server from MemberCentreTest.prepare and stops it afterwards. Failures come from pointing
 * server.url at a local port with no server, from replying with one fixed body, or from replacing,
 * a proxy that changes one path's reply and forwards the rest. spinnerGone and requestsDone let
 * the tests wait until the loading dialog has closed and the named worker threads have ended, and
 * failsWithTheNetworkError combines those checks for one action.
 */
package tw.com.ixrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.ixrerio.MemberCentreTest.click;
import static tw.com.ixrerio.MemberCentreTest.dialog;
import static tw.com.ixrerio.MemberCentreTest.openMemberCentre;
import static tw.com.ixrerio.MemberCentreTest.start;
import static tw.com.ixrerio.MemberCentreTest.tab;
import static tw.com.ixrerio.MemberCentreTest.tag;
import static tw.com.ixrerio.MemberCentreTest.text;
import static tw.com.ixrerio.MemberCentreTest.waitFor;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import app.member2.CouponTypeFragment;
import app.member2.UserMainFragment;
import app.member2.WarrantyDetailFragment;
import app.util.LoadingDialog;
import memberserver.MemberServer;
import tw.com.kingcomeglasses.R;

/** The member centre's error paths, the member nav button and the start-up refresh. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreErrorsTest {
    /**
     * A fresh server for each test, stopped in tearDown.
     */
    MemberServer server;

    @Before
    public void setUp() {
        server = MemberCentreTest.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startUpRefreshKeepsTheMemberInfoOfALoggedInMember() throws Exception {
        // With a stored token, the start-up refresh fills userPrefs with the member's data from
        // the server.
        start("token-amy");
        waitFor(() -> "王小美".equals(MainActivity.userPrefs.getString("m_name", "")));
        assertEquals("fb-1001", MainActivity.userPrefs.getString("m_fb_id", ""));
    }

    @Test
    public void memberNavButtonWithoutALoginLeavesTheMemberCentreClosed() throws Exception {
        // Without a token there is no login, so the member button leaves the home tab selected.
        MainActivity activity = start(null);
        click(activity, R.id.iv_member);
        assertEquals("HomeMain", MainActivity.tabHost.getCurrentTabTag());
    }

    @Test
    public void networkFailureShowsTheNetworkError() throws Exception {
        MainActivity activity = start("token-amy");
        // Broken only after start, so the start-up requests succeed and only the member centre's
        // request fails.
        System.setProperty("server.url", "http://127.0.0.1:9");
        click(activity, R.id.iv_member);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialog()));
    }

    @Test
    public void malformedReplyShowsTheNetworkError() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        // The truncated JSON body cannot be parsed, and that failure is shown with the same
        // network error text.
        HttpServer broken = MainActivityTest.replying("{\"status\":");
        try {
            click(activity, R.id.iv_warranty);
            waitFor(() -> activity.getString(R.string.err_network).equals(dialog()));
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void invalidTokenLogsTheMemberOut() throws Exception {
        // With this token, the member centre request ends with account_login false and the token
        // cleared in UserData.
        MainActivity activity = start("token-expired");
        click(activity, R.id.iv_member);
        waitFor(() -> !MainActivity.userPrefs.getBoolean("account_login", false));
        assertEquals("", activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("token", ""));
    }

    @Test
    public void emptyEmailIsRefusedBeforeSending() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_user_edit);
        waitFor(() -> "USEREDIT".equals(tag()) && text(activity, R.id.et_m_email).length() > 0);
        EditText email = activity.findViewById(R.id.et_m_email);
        // An email of only a space counts as empty: the field shows check_email as its error and
        // nothing is sent.
        email.setText(" ");
        click(activity, R.id.iv_done);
        assertEquals(activity.getString(R.string.check_email), email.getError().toString());
    }

    @Test
    public void wrongPromoCodeShowsTheServerMessage() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_doing);
        CouponTypeFragment coupons = (CouponTypeFragment) tab("COUPON_TYPE");
        // resultCode 1 marks that the promo page has loaded, so typing now is not overwritten.
        waitFor(() -> coupons.promoPage.resultCode == 1);
        coupons.promoPage.codeInput.setText("NOSUCH");
        coupons.promoPage.sendButton.performClick();
        // The server's refusal reaches PopKnowActivity as status and message2 extras.
        Intent popup = MemberCentreTest.nextStarted(tw.com.ixrerio.View.PopKnowActivity.class);
        assertEquals("DOING_PRMO_ERR", popup.getStringExtra("status"));
        assertEquals("序號錯誤", popup.getStringExtra("message2"));
    }

    @Test
    public void expiredCouponShowsTheServerMessageAndAJoinedPromoIsLocked() throws Exception {
        // A second member logs in directly through HttpUtil.post to get a fresh token for the
        // member centre.
        String token = new org.json.JSONObject(app.util.HttpUtil.post("https://api.example/api/member/login?",
                new org.json.JSONObject().put("account", "bob02").put("password", "bob5678"))).getString("token");
        MainActivity activity = openMemberCentre(token);
        click(activity, R.id.ll_go_product);
        CouponTypeFragment coupons = (CouponTypeFragment) tab("COUPON_TYPE");
        // The pager opens on another page, so it is moved to the claim page at position 0.
        coupons.pager.setCurrentItem(0, false);
        RecyclerView claim = coupons.claimPage.rvList;
        // each resume of the page loads the list anew, into a new adapter: wait until no load is running
        waitFor(() -> claim.getAdapter() != null
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("MagentoBackground")));
        // Lays out the list so the header's type buttons have view holders.
        MemberCentreTest.layout(claim);
        // the event kind: C03 (over) and C04
        View header = claim.findViewHolderForAdapterPosition(0).itemView;
        ((android.widget.LinearLayout) header.findViewById(R.id.ll_types)).getChildAt(1).performClick();
        // the spinner reports the kind after a layout; the list then shows that kind's coupons
        waitFor(() -> {
            // The layout is repeated on each poll, because the chosen kind takes effect only after
            // a layout and the rows change later.
            MemberCentreTest.layout(claim);
            RecyclerView.ViewHolder row = claim.findViewHolderForAdapterPosition(1);
            return row != null && "生日禮券".equals(((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        });
        // Claiming this coupon shows the server's refusal in the app dialog.
        claim.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_get_one).performClick();
        waitFor(() -> "不在兌換期間".equals(dialog()));
        coupons.pager.setCurrentItem(2, false);
        // A promo the member has already joined shows its code locked: the input is disabled and
        // the send button hidden.
        waitFor(() -> coupons.promoPage.resultCode == 1 && "LENS88".equals(coupons.promoPage.codeInput.getText().toString()));
        assertFalse(coupons.promoPage.codeInput.isEnabled());
        assertEquals(View.GONE, coupons.promoPage.sendButton.getVisibility());
    }

    /** The loading spinner is closed, once its posted dismiss has run. */
    static boolean spinnerGone() {
        // Runs the posted dismiss first; without it the spinner would still count as showing.
        shadowOf(Looper.getMainLooper()).idle();
        // A null dialog means no spinner was ever shown, which also counts as gone.
        return LoadingDialog.dialog == null || !LoadingDialog.dialog.isShowing();
    }

    /** No request of the member centre is running (the worker threads as the screens name them). */
    static boolean requestsDone() {
        // Only threads with these names count, so a request on a thread with another name is not
        // waited for.
        java.util.List<String> names = java.util.Arrays.asList("MagentoBackground", "getCity", "getRoad", "getStoreInCity", "apiListStoreWithKey");
        // getAllStackTraces lists live threads only, so a finished request no longer matches.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> names.contains(t.getName()));
    }

    /** Fails the requests from here on, as a lost connection does, and waits for the network error and a closed spinner. */
    static void failsWithTheNetworkError(MainActivity activity, Runnable action) throws Exception {
        // Set before the action so every request it sends goes to the port with no server.
        System.setProperty("server.url", "http://127.0.0.1:9");
        action.run();
        // Runs what the action posted, such as showing the spinner, before the waits begin.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> activity.getString(R.string.err_network).equals(dialog()));
        waitFor(MemberCentreErrorsTest::spinnerGone);
        // Closes the error dialog held in AppDialogs.dialog, so later steps run with it gone.
        app.base.AppDialogs.dialog.dismiss();
    }

    /** Answers the path with the body and hands every other request on to the member server stand-in. */
    static HttpServer replacing(MemberServer server, String path, String body) throws Exception {
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] reply = body.getBytes("UTF-8");
            // Only the path is compared, so a query string does not stop a match; other requests
            // go to the member server.
            if (!exchange.getRequestURI().getPath().equals(path)) {
                // Forwards the full URI, query included, always as a JSON POST with the request
                // body copied, whatever method the app used.
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + exchange.getRequestURI()).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                c.getOutputStream().write(exchange.getRequestBody().readAllBytes());
                reply = c.getInputStream().readAllBytes();
            }
            // The reply is always sent with status 200, whether it is the fixed body or the
            // forwarded one.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        proxy.start();
        // Points the app at the proxy, so the caller must stop it when done.
        System.setProperty("server.url", "http://127.0.0.1:" + proxy.getAddress().getPort());
        return proxy;
    }

    @Test
    public void failedProfileAndPhoneUpdatesCloseTheSpinner() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_user_edit);
        waitFor(() -> "USEREDIT".equals(tag()) && text(activity, R.id.tv_store_in_city).equals("站前店")
                && text(activity, R.id.tv_m_mobile).length() > 0 && requestsDone());
        // The profile save fails on the network, and its spinner must still close.
        failsWithTheNetworkError(activity, () -> click(activity, R.id.iv_done));
        // Points back at the real server so the phone page can load before it fails in turn.
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        click(activity, R.id.iv_card_status);
        waitFor(() -> "USER_OPEN_PHONE".equals(tag()) && text(activity, R.id.tv_phone).equals("0912345678"));
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        // The phone confirmation with a code fails the same way.
        failsWithTheNetworkError(activity, () -> click(activity, R.id.iv_done));
    }

    @Test
    public void failedPasswordChangesCloseTheSpinner() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_change_pwd);
        waitFor(() -> !activity.findViewById(R.id.iv_fb_login).isEnabled());
        // The same button is clicked again once the password page is ready.
        click(activity, R.id.iv_change_pwd);
        ((EditText) activity.findViewById(R.id.et_rand_pwd)).setText("pass1234");
        ((EditText) activity.findViewById(R.id.et_new_pwd1)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_new_pwd2)).setText("newpass1");
        failsWithTheNetworkError(activity, () -> click(activity, R.id.iv_done));
        // the forced change after a reset, in its own screen
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        // The reset flag makes startResetPassword open the separate ChangePwdActivity, read from
        // the started Intent.
        activity.getSharedPreferences("UserResetPwd", Context.MODE_PRIVATE).edit().putBoolean("is_reset_pwd", true).commit();
        MainActivity.startResetPassword();
        tw.com.ixrerio.User.ChangePwdActivity change = org.robolectric.Robolectric.buildActivity(tw.com.ixrerio.User.ChangePwdActivity.class,
                MemberCentreTest.nextStarted(tw.com.ixrerio.User.ChangePwdActivity.class)).setup().get();
        ((EditText) change.findViewById(R.id.et_rand_pwd)).setText("pass1234");
        ((EditText) change.findViewById(R.id.et_new_pwd1)).setText("fresh123");
        ((EditText) change.findViewById(R.id.et_new_pwd2)).setText("fresh123");
        // The password change in that activity fails on the network like the one in the member
        // centre.
        failsWithTheNetworkError(activity, () -> change.findViewById(R.id.iv_done).performClick());
    }

    @Test
    public void failedCouponClaimsAndReloadCloseTheSpinner() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        click(activity, R.id.ll_go_product);
        CouponTypeFragment coupons = (CouponTypeFragment) tab("COUPON_TYPE");
        // The coupon pages open on page 1, which must be settled before switching to the claim
        // page.
        waitFor(() -> coupons.pager.getCurrentItem() == 1);
        coupons.pager.setCurrentItem(0, false);
        RecyclerView claim = coupons.claimPage.rvList;
        waitFor(() -> claim.getAdapter() != null && requestsDone());
        MemberCentreTest.layout(claim);
        // Row 2 holds the coupon whose claim is made to fail here.
        View getC02 = claim.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_get_one);
        failsWithTheNetworkError(activity, getC02::performClick);
        // Claiming all coupons fails the same way.
        failsWithTheNetworkError(activity, () -> coupons.claimPage.fragmentView.findViewById(R.id.tv_redeem_all).performClick());
        // the claim list loads anew when its page comes back
        coupons.pager.setCurrentItem(1, false);
        waitFor(MemberCentreErrorsTest::requestsDone);
        // Returning to page 0 triggers the reload, which fails on the network.
        failsWithTheNetworkError(activity, () -> coupons.pager.setCurrentItem(0, false));
    }

    @Test
    public void failedPromoChecksCloseTheSpinner() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        click(activity, R.id.ll_go_product);
        CouponTypeFragment coupons = (CouponTypeFragment) tab("COUPON_TYPE");
        // Waits for the page switch, the promo page's load and all requests, so the failing send
        // is the only request in flight.
        waitFor(() -> coupons.pager.getCurrentItem() == 1 && coupons.promoPage.resultCode == 1 && requestsDone());
        coupons.promoPage.codeInput.setText("SPRING2024");
        failsWithTheNetworkError(activity, coupons.promoPage.sendButton::performClick);
        // each new view of the promo page checks whether the member can join
        failsWithTheNetworkError(activity, () -> coupons.promoPage.onCreateView(activity.getLayoutInflater(), null, null));
    }

    @Test
    public void savedCityNoLongerOfferedLeavesTheCityUnpicked() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        // Saves a city and town that the city list does not offer.
        activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                .putString("m_addr_city", "台北縣").putString("m_addr_town", "板橋市").commit();
        click(activity, R.id.iv_user_edit);
        waitFor(() -> "USEREDIT".equals(tag()) && requestsDone());
        // The saved city name is still shown, but the spinner stays at position 0 with nothing
        // picked.
        assertEquals("台北縣", text(activity, R.id.tv_city_name));
        assertEquals(0, ((android.widget.Spinner) activity.findViewById(R.id.sp_city_name)).getSelectedItemPosition());
    }

    @Test
    public void roadReplyWithoutRoadsKeepsTheProfilePage() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        // Only the road request gets a reply with no roads; everything else comes from the real
        // server.
        HttpServer proxy = replacing(server, "/api/store/getRoad", "{\"status\":\"true\"}");
        try {
            click(activity, R.id.iv_user_edit);
            waitFor(() -> "USEREDIT".equals(tag()) && text(activity, R.id.tv_store_in_city).equals("站前店") && requestsDone());
            // The profile page stays open and keeps the city.
            assertEquals("台北市", text(activity, R.id.tv_city_name));
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void couponReplyWithoutKindsShowsAnEmptyList() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        // The coupon list reply carries no kinds, so only the header is left.
        HttpServer proxy = replacing(server, "/api/member/getCouponList2", "{\"status\":\"true\"}");
        try {
            click(activity, R.id.ll_go_product);
            CouponTypeFragment coupons = (CouponTypeFragment) tab("COUPON_TYPE");
            RecyclerView mine = coupons.myCouponsPage.couponList;
            waitFor(() -> mine.getAdapter() != null && requestsDone());
            MemberCentreTest.layout(mine);
            // An item count of 1 is the header alone.
            assertEquals(1, mine.getAdapter().getItemCount());
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void warrantyDetailWithoutItsCardOpensEmpty() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        // as when the app is started again on this page: the card handed on by the list is gone
        WarrantyDetailFragment.detailJson = null;
        // Opens the detail tab with no card handed on.
        UserMainFragment.addTab(WarrantyDetailFragment.class, "WARRANT_DETAIL");
        // Runs the posted tab switch before checking which tab is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WARRANT_DETAIL", tag());
        // The fields are left empty instead of the page failing.
        assertEquals("", text(activity, R.id.tv_s_name));
    }
}
