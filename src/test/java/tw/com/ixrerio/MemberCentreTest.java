/*
 * Drives the member centre end to end under Robolectric. Each test starts a local member server,
 * points the app at it through the server.url system property, and opens MainActivity with a saved
 * token. It then clicks views and reads tab tags, dialog text, started intents and the server's
 * stored record. The helpers read static state that the app also uses (UserMainFragment's tab host
 * and tab lists, AppDialogs.dialog, MainActivity.instance), so prepare must reset the tab lists
 * before the app starts. Replies arrive on worker threads, so every check that depends on one goes
 * through waitFor, which keeps the main looper running until the condition holds.
 */
package tw.com.ixrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.AppDialogs;
import app.member2.AccountBindingFragment;
import app.member2.CouponTypeFragment;
import app.member2.UserMainFragment;
import app.util.HttpUtil;
import memberserver.MemberServer;
import tw.com.ixrerio.User.ChangePwdActivity;
import tw.com.ixrerio.View.PopCheckActivity;
import tw.com.ixrerio.View.PopCouponSuccessActivity;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

/** The member centre's jobs, each driven from MainActivity against the member server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so each test gets its own server data; tests
     * also read sent SMS codes from it.
     */
    MemberServer server;
    MainActivity activity;

    @Before
    public void setUp() {
        server = prepare();
    }

    /** A fresh server stand-in, the app pointed at it, and the tab hosts' static state reset. */
    static MemberServer prepare() {
        // Passed 0 here, while the URL below reads the actual port back from server.port().
        MemberServer server = MemberServer.start(0);
        // Stored in MainActivityTest as well, whose startApp helper this class reuses.
        MainActivityTest.server = server;
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        // UserMainFragment keeps its tabs in static collections that outlive any one activity.
        // Without clearing them, a previous test's tabs and pending tab would carry into this one.
        UserMainFragment.tabClasses.clear();
        UserMainFragment.tabSpecs.clear();
        UserMainFragment.tabArgs.clear();
        UserMainFragment.pendingTab = "";
        return server;
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next setUp starts a new one.
        server.stop();
    }

    /** Runs the main looper, with its clock, until the condition holds, while the worker threads do their requests. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds, each giving 50 ms of looper time and 25 ms of real sleep for the
        // worker threads. A condition that never holds gives up after about 400 × 25 ms = 10 s of
        // wall time (20 s of looper time).
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
        // A last idle runs whatever the final round posted. The assert then fails the test if the
        // loop ran out instead of seeing the condition.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app with a saved login (or none) as MainActivityTest does. */
    static MainActivity start(String token) throws Exception {
        // With null nothing is written and the app starts with whatever the preferences already
        // hold. commit is synchronous, so the token is stored before startApp runs.
        if (token != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                    .putString("token", token).putBoolean("account_login", true).commit();
        }
        return MainActivityTest.startApp();
    }

    /** Opens the member tab with the nav button and waits for the member's name. */
    static MainActivity openMemberCentre(String token) throws Exception {
        MainActivity activity = start(token);
        activity.findViewById(R.id.iv_member).performClick();
        // USER1 is the member home tab. The name only appears once the info reply has reached the
        // view, so waiting on it means the home page is loaded.
        waitFor(() -> "USER1".equals(tag()) && text(activity, R.id.tv_m_name).length() > 0);
        return activity;
    }

    static String tag() {
        // Null before any member tab host exists, so callers compare with "TAG".equals(tag()).
        return UserMainFragment.mTabHost == null ? null : UserMainFragment.mTabHost.getCurrentTabTag();
    }

    static String text(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * Returns null when no dialog is showing, so conditions like "text".equals(dialog()) simply
     * stay false until the dialog appears.
     */
    static String dialog() {
        if (AppDialogs.dialog == null || !AppDialogs.dialog.isShowing()) return null;
        return ((TextView) AppDialogs.dialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    /**
     * Idling after the click runs the work the click posted to the main thread, but not replies
     * from worker threads; those still need waitFor.
     */
    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Member pages are child fragments of the UserMain fragment, so they are found in its child
     * manager by their tab tag.
     */
    static Fragment tab(String tag) {
        Fragment main = MainActivity.instance.getSupportFragmentManager().findFragmentByTag("UserMain");
        return main.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Gives the view a fixed 1080 × 4000 px size and lays it out. This lets a RecyclerView bind
     * its rows so that findViewHolderForAdapterPosition can return them.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * Asks for token-amy's member info through HttpUtil, the same call path the app uses, so tests
     * check what the server kept rather than what the screen shows.
     */
    JSONObject info() throws Exception {
        return new JSONObject(HttpUtil.post("https://api.shop.example/api/member/getInfo?",
                new JSONObject().put("access_token", "token-amy"))).getJSONObject("info");
    }

    /** The next start of the given activity class the app asked for, others (the welcome screen ...) skipped. */
    static Intent nextStarted(Class<?> activityClass) throws InterruptedException {
        // One-element array so the lambda can hand its result out.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Drains the queue of started intents until one for the wanted class appears. Skipped
            // intents are consumed and cannot be found by a later call.
            for (Intent intent; started[0] == null && (intent = shadowOf(MainActivity.instance).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activityClass.getName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void memberHomeShowsInfoCouponCountAndOpensItsPages() throws Exception {
        activity = openMemberCentre("token-amy");
        // The coupon count is not covered by openMemberCentre's wait on the name, so it gets its
        // own wait.
        waitFor(() -> text(activity, R.id.tv_coupon_point).equals("1"));
        assertEquals("王小美", text(activity, R.id.tv_m_name));
        assertEquals("500", text(activity, R.id.tv_m_points));
        // the start-up refresh and the home page both keep the member info
        assertEquals("王小美", MainActivity.userPrefs.getString("m_name", ""));
        // The warranty list is a member tab, and back returns to the home tab. Point search
        // instead switches the outer tab host, MainActivity.tabHost, away from the member centre.
        click(activity, R.id.iv_warranty);
        assertEquals("WARRANT_CARD_LIST", tag());
        click(activity, R.id.back_icon);
        assertEquals("USER1", tag());
        click(activity, R.id.iv_point_search);
        assertEquals("HomeMain", MainActivity.tabHost.getCurrentTabTag());
        // the member nav button brings the member centre back on its home page
        click(activity, R.id.iv_member);
        waitFor(() -> "USER1".equals(tag()));
    }

    @Test
    public void profileEditLoadsPickersChecksEmailAndSaves() throws Exception {
        activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_user_edit);
        // Waiting on the store field makes sure the page's loaded data has reached the views
        // before the field checks below.
        waitFor(() -> "USEREDIT".equals(tag()) && text(activity, R.id.tv_store_in_city).equals("站前店"));
        assertEquals("王小美", text(activity, R.id.et_m_name));
        assertEquals("台北市", text(activity, R.id.tv_city_name));
        assertEquals("中正區", text(activity, R.id.tv_towns_p));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_check_yes).getVisibility());
        EditText email = activity.findViewById(R.id.et_m_email);
        // An invalid email is caught on the page: the click only sets the EditText error shown by
        // the assert.
        email.setText("not-an-email");
        click(activity, R.id.iv_done);
        assertEquals(activity.getString(R.string.err_email), email.getError().toString());
        email.setText("amy@new.example");
        // Toggles the checkbox that the server's m_edm follows; after saving, the server holds N.
        click(activity, R.id.ll_checkbox);
        click(activity, R.id.iv_done);
        waitFor(() -> "會員資料已更新".equals(dialog()));
        assertEquals("amy@new.example", info().getString("m_email"));
        assertEquals("N", info().getString("m_edm"));
        assertEquals("站前店", info().getString("m_store_name"));
    }

    @Test
    public void phoneChangeAndCardOpeningVerifyTheSmsCode() throws Exception {
        activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_user_edit);
        waitFor(() -> "USEREDIT".equals(tag()) && text(activity, R.id.tv_m_mobile).length() > 0);
        click(activity, R.id.iv_edit_phone);
        assertEquals("USER_EDIT_PHONE", tag());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("0812345678");
        click(activity, R.id.iv_done);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_err_phone).getVisibility());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("0911222333");
        click(activity, R.id.iv_done);
        waitFor(() -> "USER_OPEN_PHONE".equals(tag()) && text(activity, R.id.tv_phone).equals("0911222333"));
        // The check popup is only recorded as a started intent and never run, so the SMS request
        // it would make is sent here by hand with the same phone.
        click(activity, R.id.iv_send_sms_code);
        Intent check = nextStarted(PopCheckActivity.class);
        assertEquals("0911222333", check.getStringExtra("strPhone"));
        assertEquals("Edit", check.getStringExtra("strFrom"));
        // the SMS the check popup asks for
        HttpUtil.post("https://api.example/api/member/sendMemberVCode?",
                new JSONObject().put("access_token", "token-amy").put("phone", "0911222333"));
        ((EditText) activity.findViewById(R.id.et_code)).setText("000000".equals(server.lastSmsCode("0911222333")) ? "111111" : "000000");
        click(activity, R.id.iv_done);
        Intent refused = nextStarted(PopKnowActivity.class);
        assertEquals("EDIT_DATA_ERR", refused.getStringExtra("status"));
        assertEquals("簡訊驗證碼錯誤", refused.getStringExtra("message2"));
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastSmsCode("0911222333"));
        click(activity, R.id.iv_done);
        assertEquals("EDIT_DATA_OK", nextStarted(PopKnowActivity.class).getStringExtra("status"));
        assertEquals("0911222333", info().getString("m_mobile"));
        // card opening goes to the same code page for the saved number
        click(activity, R.id.back_icon);
        waitFor(() -> "USEREDIT".equals(tag()));
        // The code page reached from the card status shows 0912345678, a different number from the
        // one just changed, so the SMS and code are done for that number.
        click(activity, R.id.iv_card_status);
        waitFor(() -> "USER_OPEN_PHONE".equals(tag()) && text(activity, R.id.tv_phone).equals("0912345678"));
        click(activity, R.id.iv_send_sms_code);
        nextStarted(PopCheckActivity.class);
        HttpUtil.post("https://api.example/api/member/sendMemberVCode?",
                new JSONObject().put("access_token", "token-amy").put("phone", "0912345678"));
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastSmsCode("0912345678"));
        click(activity, R.id.iv_done);
        assertEquals("EDIT_DATA_OK", nextStarted(PopKnowActivity.class).getStringExtra("status"));
        click(activity, R.id.back_icon);
        // the refresh of the member that each start runs brings the opened card
        new Thread(new app.base.UserInfoTask(activity)).start();
        waitFor(() -> "USEREDIT".equals(tag()) && R.drawable.btn_open_card
                == shadowOf(((ImageView) activity.findViewById(R.id.iv_card_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void accountBindingBindsGoogleAndReportsAnIdOfAnotherMember() throws Exception {
        activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_change_pwd);
        assertEquals("ACC_SET_BINDING", tag());
        // Waits until the bindings have loaded, seen as the Facebook button turning disabled while
        // the Google button stays enabled.
        waitFor(() -> !activity.findViewById(R.id.iv_fb_login).isEnabled());
        assertTrue(activity.findViewById(R.id.iv_google_login).isEnabled());
        // Calls the binding step directly with a type number and an id, as a finished sign-in
        // would. Type 2 is the Google button, whose image then changes and whose id the server
        // stores.
        AccountBindingFragment.bindAccount(2, "g-777");
        ImageView google = activity.findViewById(R.id.iv_google_login);
        waitFor(() -> shadowOf(google.getDrawable()).getCreatedFromResId() == R.drawable.btn_fix_g_have);
        assertEquals("g-777", info().getString("m_google_id"));
        // The server already has this id on another member, so instead of binding, a dialog
        // reports it.
        AccountBindingFragment.bindAccount(3, "line-2002");
        waitFor(() -> "此帳號已綁定其他會員".equals(dialog()));
    }

    @Test
    public void passwordChangeChecksTheFieldsAndShowsTheServerReply() throws Exception {
        activity = openMemberCentre("token-amy");
        // The same view id is clicked twice: on the home page it opens account binding, and on
        // that page it leads to the password page.
        click(activity, R.id.iv_change_pwd);
        click(activity, R.id.iv_change_pwd);
        assertEquals("CHANGEPWD", tag());
        // With all fields empty, the old-password and new-password error rows show.
        click(activity, R.id.iv_done);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_err_rand_pwd).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_err_new_pwd1).getVisibility());
        ((EditText) activity.findViewById(R.id.et_rand_pwd)).setText("wrong");
        ((EditText) activity.findViewById(R.id.et_new_pwd1)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_new_pwd2)).setText("newpass2");
        // Different new passwords show the error row of the second field.
        click(activity, R.id.iv_done);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_err_new_pwd2).getVisibility());
        ((EditText) activity.findViewById(R.id.et_new_pwd2)).setText("newpass1");
        // The page's checks now pass, so the wrong old password is refused only by the server's
        // reply.
        click(activity, R.id.iv_done);
        waitFor(() -> "舊密碼錯誤".equals(dialog()));
        // Dismissed so that the next wait sees the new dialog, not this one.
        AppDialogs.dialog.dismiss();
        ((EditText) activity.findViewById(R.id.et_rand_pwd)).setText("pass1234");
        click(activity, R.id.iv_done);
        waitFor(() -> "密碼已變更".equals(dialog()));
    }

    @Test
    public void forcedPasswordChangeAfterAResetFinishesAndClearsTheFlag() throws Exception {
        // The member centre is not opened here. The reset flag is set after start, and
        // startResetPassword is called directly.
        activity = start("token-amy");
        activity.getSharedPreferences("UserResetPwd", Context.MODE_PRIVATE).edit().putBoolean("is_reset_pwd", true).commit();
        MainActivity.startResetPassword();
        Intent intent = nextStarted(ChangePwdActivity.class);
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        // Back is refused while the change is forced, and a dialog with the need-change text shows
        // instead.
        change.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(change.getString(R.string.dialog_need_change_pwd), dialog());
        AppDialogs.dialog.dismiss();
        ((EditText) change.findViewById(R.id.et_rand_pwd)).setText("pass1234");
        ((EditText) change.findViewById(R.id.et_new_pwd1)).setText("fresh123");
        ((EditText) change.findViewById(R.id.et_new_pwd2)).setText("fresh123");
        change.findViewById(R.id.iv_done).performClick();
        // A successful change finishes the activity and clears the flag. The read's default of
        // true makes a missing key fail the test too.
        waitFor(change::isFinishing);
        assertFalse(change.getSharedPreferences("UserResetPwd", Context.MODE_PRIVATE).getBoolean("is_reset_pwd", true));
    }

    @Test
    public void couponsClaimOneClaimAllAndShowMyCouponWithItsQrCode() throws Exception {
        activity = openMemberCentre("token-amy");
        click(activity, R.id.ll_go_product);
        assertEquals("COUPON_TYPE", tag());
        CouponTypeFragment coupons = (CouponTypeFragment) tab("COUPON_TYPE");
        // The coupon page opens on its second pager page, index 1.
        waitFor(() -> coupons.pager.getCurrentItem() == 1);
        assertEquals(3, coupons.tabs.getTabCount());
        assertEquals("領取折價券", coupons.tabs.getTabAt(0).getText());
        // the claim list: the store kind first, C01 (claimed) then C02 (limited)
        coupons.pager.setCurrentItem(0, false);
        RecyclerView claim = coupons.claimPage.rvList;
        waitFor(() -> claim.getAdapter() != null);
        layout(claim);
        // With the order above, position 2 holds C02, whose button still offers claiming.
        TextView getC02 = claim.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_get_one);
        assertEquals(activity.getString(R.string.coupon_get), getC02.getText().toString());
        getC02.performClick();
        Intent success = nextStarted(PopCouponSuccessActivity.class);
        assertEquals("兌換成功", success.getStringExtra("message1"));
        PopCouponSuccessActivity popup = Robolectric.buildActivity(PopCouponSuccessActivity.class, success).setup().get();
        assertEquals("兌換成功", ((TextView) popup.findViewById(R.id.tv_message1)).getText().toString());
        // After C02 has been taken, claiming all claims the one coupon left, as the message
        // reports.
        coupons.claimPage.fragmentView.findViewById(R.id.tv_redeem_all).performClick();
        assertEquals("已兌換 1 張優惠券", nextStarted(PopCouponSuccessActivity.class).getStringExtra("message1"));
        // my coupons: tapping the usable one opens its detail with the QR code
        coupons.pager.setCurrentItem(1, false);
        RecyclerView mine = coupons.myCouponsPage.couponList;
        waitFor(() -> mine.getAdapter() != null);
        layout(mine);
        // Taps the row at position 1, whose detail shows code C01-90001.
        mine.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_all_view).performClick();
        waitFor(() -> "COUPON_DETAIL".equals(tag()) && text(activity, R.id.tv_q_code).length() > 0);
        assertEquals("C01-90001", text(activity, R.id.tv_q_code));
        // The QR image is drawn after the code text, so it has its own wait.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_q_code)).getDrawable() != null);
    }

    @Test
    public void promoCodeCanBeSentOnceAndStaysShown() throws Exception {
        activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_doing);
        CouponTypeFragment coupons = (CouponTypeFragment) tab("COUPON_TYPE");
        // iv_doing opens the same coupon fragment as ll_go_product, but on its third page. Typing
        // waits for that page and for its resultCode of 1.
        waitFor(() -> coupons.pager.getCurrentItem() == 2 && coupons.promoPage.resultCode == 1);
        coupons.promoPage.codeInput.setText("SPRING2024");
        coupons.promoPage.sendButton.performClick();
        Intent popup = nextStarted(PopKnowActivity.class);
        assertEquals("DOING_PRMO_YES", popup.getStringExtra("status"));
        assertEquals("恭喜獲得 品牌活動 保養組兌換券", popup.getStringExtra("message2"));
        assertEquals("SPRING2024", coupons.promoPage.codeInput.getText().toString());
        // After a successful send, the input keeps the code and is disabled, so it can't be sent
        // again.
        assertFalse(coupons.promoPage.codeInput.isEnabled());
    }

    @Test
    public void warrantyCardsListByYearAndOpenTheDetail() throws Exception {
        activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_warranty);
        // The year label holds four digits once the list page has set it, and the loading dialog
        // must be gone before the year is changed.
        waitFor(() -> text(activity, R.id.choose_year_tv).length() == 4);
        waitFor(() -> !app.util.LoadingDialog.dialog.isShowing());
        // Steps back one year at a time until the label shows the wanted year, waiting for each
        // reload to finish.
        while (!text(activity, R.id.choose_year_tv).equals("2024")) {
            click(activity, R.id.back_year_iv);
            waitFor(() -> !app.util.LoadingDialog.dialog.isShowing());
        }
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // That year holds exactly one card, shown in the row checked below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("輕量鏡框", ((TextView) row.findViewById(R.id.tv_s_name)).getText().toString());
        row.findViewById(R.id.ll_item).performClick();
        waitFor(() -> "WARRANT_DETAIL".equals(tag()) && text(activity, R.id.tv_s_name).equals("輕量鏡框"));
        assertNotNull(activity.findViewById(R.id.webview));
    }

    @Test
    public void aNewMainScreenShowsTheMemberCentreAgain() throws Exception {
        activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_user_edit);
        // the main screen made anew (turned, or restarted by the system) with the member centre never left by its back
        activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_user_edit);
        waitFor(() -> "USEREDIT".equals(tag()));
    }
}
