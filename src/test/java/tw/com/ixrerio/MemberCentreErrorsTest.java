package tw.com.ixrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.net.InetSocketAddress;

import app.member2.CouponTypeFragment;
import memberserver.MemberServer;
import tw.com.kingcomeglasses.R;

/** The member centre's error paths, the member nav button and the start-up refresh. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreErrorsTest {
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
        start("token-amy");
        waitFor(() -> "王小美".equals(MainActivity.userPrefs.getString("m_name", "")));
        assertEquals("fb-1001", MainActivity.userPrefs.getString("m_fb_id", ""));
    }

    @Test
    public void memberNavButtonWithoutALoginLeavesTheMemberCentreClosed() throws Exception {
        MainActivity activity = start(null);
        click(activity, R.id.iv_member);
        assertEquals("HomeMain", MainActivity.tabHost.getCurrentTabTag());
    }

    @Test
    public void networkFailureShowsTheNetworkError() throws Exception {
        MainActivity activity = start("token-amy");
        System.setProperty("server.url", "http://127.0.0.1:9");
        click(activity, R.id.iv_member);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialog()));
    }

    @Test
    public void malformedReplyShowsTheNetworkError() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "{\"status\":".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            System.setProperty("server.url", "http://127.0.0.1:" + broken.getAddress().getPort());
            click(activity, R.id.iv_warranty);
            waitFor(() -> activity.getString(R.string.err_network).equals(dialog()));
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void invalidTokenLogsTheMemberOut() throws Exception {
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
        email.setText(" ");
        click(activity, R.id.iv_done);
        assertEquals(activity.getString(R.string.check_email), email.getError().toString());
    }

    @Test
    public void wrongPromoCodeShowsTheServerMessage() throws Exception {
        MainActivity activity = openMemberCentre("token-amy");
        click(activity, R.id.iv_doing);
        CouponTypeFragment coupons = (CouponTypeFragment) tab("COUPON_TYPE");
        waitFor(() -> coupons.promoPage.resultCode == 1);
        coupons.promoPage.codeInput.setText("NOSUCH");
        coupons.promoPage.loadingView.performClick();
        Intent popup = MemberCentreTest.nextStarted(tw.com.ixrerio.View.PopKnowActivity.class);
        assertEquals("DOING_PRMO_ERR", popup.getStringExtra("status"));
        assertEquals("序號錯誤", popup.getStringExtra("message2"));
    }

    @Test
    public void expiredCouponShowsTheServerMessageAndAJoinedPromoIsLocked() throws Exception {
        String token = new org.json.JSONObject(app.util.HttpUtil.post("https://api.example/api/member/login?",
                new org.json.JSONObject().put("account", "bob02").put("password", "bob5678"))).getString("token");
        MainActivity activity = openMemberCentre(token);
        click(activity, R.id.ll_go_product);
        CouponTypeFragment coupons = (CouponTypeFragment) tab("COUPON_TYPE");
        coupons.pager.setCurrentItem(0, false);
        RecyclerView claim = coupons.claimPage.rvList;
        // each resume of the page loads the list anew, into a new adapter: wait until no load is running
        waitFor(() -> claim.getAdapter() != null
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("MagentoBackground")));
        MemberCentreTest.layout(claim);
        // the event kind: C03 (over) and C04
        View header = claim.findViewHolderForAdapterPosition(0).itemView;
        ((android.widget.LinearLayout) header.findViewById(R.id.ll_types)).getChildAt(1).performClick();
        // the spinner reports the kind after a layout; the list then shows that kind's coupons
        waitFor(() -> {
            MemberCentreTest.layout(claim);
            RecyclerView.ViewHolder row = claim.findViewHolderForAdapterPosition(1);
            return row != null && "生日禮券".equals(((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        });
        claim.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_get_one).performClick();
        waitFor(() -> "不在兌換期間".equals(dialog()));
        coupons.pager.setCurrentItem(2, false);
        waitFor(() -> coupons.promoPage.resultCode == 1 && "LENS88".equals(coupons.promoPage.codeInput.getText().toString()));
        assertFalse(coupons.promoPage.codeInput.isEnabled());
        assertEquals(View.GONE, coupons.promoPage.loadingView.getVisibility());
    }
}
