/*
 * Checks what the home page shows a guest and a logged-in member, built from the member server's
 * data through Home.start. Rows of HomeFragment.listView are laid out with Home.row and read by
 * position: 0 is the header, 1 the banner pager, 2 the news section, 3 a section with a more link
 * and 4 the video pager. Other tests follow the side menu's outside links, the welcome screen's
 * timed exit, a recreated activity, and the banner touch flag the adapter keeps.
 */
package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.View.HelloActivity;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void guestSeesTheHomePageAndItsLinks() throws Exception {
        MainActivity activity = Home.start(null);
        // A guest start launches the welcome screen as well as showing HOME1.
        assertTrue(Home.startedAny(HelloActivity.class.getName()));
        assertEquals("HOME1", Home.tab());
        RecyclerView list = HomeFragment.listView;
        View header = Home.row(list, 0);
        assertTrue(Home.text(header, R.id.tv_title).contains("訪客"));
        // The LINE button stays hidden for a guest, who has no saved m_store_line to link to.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_addline).getVisibility());
        Home.click(header, R.id.ll_go_point);
        // Points need an account, so the guest gets the login prompt dialog.
        assertEquals(activity.getString(R.string.dialog_login1), dialogText());

        // The banner pager's adapter reports 100 pages.
        assertEquals(100, ((ViewPager) Home.row(list, 1).findViewById(R.id.view_pager)).getAdapter().getCount());
        ViewPager video = Home.row(list, 4).findViewById(R.id.view_pager);
        video.getChildAt(0).performClick();
        assertEquals("https://video.example/1", Home.started().getDataString());
        // the video arrows step from the video page shown, whatever page the banner is on
        Home.click(Home.row(list, 4), R.id.iv_arrow_right);
        // Each arrow tap moves the video pager on by one page, here to 2 and then to 3.
        assertEquals(2, video.getCurrentItem());
        Home.click(Home.row(list, 4), R.id.iv_arrow_right);
        assertEquals(3, video.getCurrentItem());

        View news = Home.row(list, 2);
        assertEquals("最新消息", Home.text(news, R.id.tv_title));
        View item = Home.row((RecyclerView) news.findViewById(R.id.recyclerView), 0);
        assertEquals("秋季新品上市", Home.text(item, R.id.tv_title));
        // Tapping a news item opens it inside the app, on the AD tab's web page, rather than in an
        // outside browser.
        item.performClick();
        assertEquals("AD", Home.tab());
        assertEquals("https://news.example/1", Shadows.shadowOf(((WebPageFragment) Home.page()).webView).getLastLoadedUrl());
        activity.onBackPressed();
        assertEquals("HOME1", Home.tab());

        Home.click(Home.row(list, 0), R.id.iv_btn);
        assertEquals("LOGIN_MAIN", Home.tab());
        // No assertion follows; this tap only has to run without throwing.
        Home.click(Home.row(list, 3), R.id.tv_more);
    }

    @Test
    public void memberSeesPointsCouponsMessagesAndTheLineButton() throws Exception {
        MainActivity activity = Home.start("token-amy", "m_name", "王小美", "m_points", "500", "m_store_line", "shop001");
        View header = Home.row(HomeFragment.listView, 0);
        // Experience points arrive from the server after start, so the test waits for them, while
        // the name and the 500 points come straight from the saved fields.
        waitFor(() -> "2".equals(Home.text(header, R.id.tv_exp_points)));
        assertTrue(Home.text(header, R.id.tv_title).contains("王小美"));
        assertEquals("500", Home.text(header, R.id.tv_m_points));
        // Row 0 is fetched again inside the wait, because the coupon count loads later and the
        // header may be rebound.
        waitFor(() -> !"0".equals(Home.text(Home.row(HomeFragment.listView, 0), R.id.tv_coupon_point)));
        Home.click(activity.findViewById(android.R.id.content), R.id.iv_addline);
        // The LINE link is built from the saved m_store_line value, shop001.
        assertEquals("http://line.me/ti/p/@shop001", Home.started().getDataString());
    }

    @Test
    public void sideMenuLinksAndTheWelcomeScreen() throws Exception {
        MainActivity activity = Home.start("token-amy");
        activity.findViewById(R.id.iv_e_send).performClick();
        // The member's delivery link, after any screen without a link that the start asked for.
        Intent link;
        // The loop skips started activities with a null data string, so link ends as the first
        // start that carries a URL.
        do {
            waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
            link = Home.started();
        } while (link.getDataString() == null);
        assertTrue(link.getDataString().startsWith("https://partner.example/member?card="));

        activity.findViewById(R.id.iv_follow).performClick();
        assertEquals("TRACK", Home.tab());
        // The track page's buttons open the shop's outside pages.
        Home.click(Home.page().getView(), R.id.iv_fb);
        assertEquals("https://www.facebook.com/exampleshop/", Home.started().getDataString());
        Home.click(Home.page().getView(), R.id.iv_ig);
        assertEquals("https://www.instagram.com/exampleshop/", Home.started().getDataString());

        ActivityController<HelloActivity> hello = Robolectric.buildActivity(HelloActivity.class).setup();
        // The home button is reset to the plain image first, so a hover image afterwards can only
        // come from the welcome screen.
        MainActivity.homeButton.setImageResource(R.drawable.btn_home);
        // Two seconds of looper time let the welcome screen's delayed exit run, which finishes it
        // and switches the home button to the hover image.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(hello.get().isFinishing());
        assertEquals(R.drawable.btn_home_hover, Shadows.shadowOf(MainActivity.homeButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecreatedActivityShowsTheHomePageAgain() throws Exception {
        Home.start(null);
        Home.quiet();
        // a second start of the activity, as after a rotation, with the first one's home tabs recorded
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // After recreate, MainActivity.instance must follow the newest activity, and the home tab
        // must again hold a HomeFragment.
        again.recreate();
        Home.quiet();
        assertTrue(MainActivity.instance == again.get());
        assertEquals("HOME1", Home.tab());
        assertTrue(Home.page() instanceof HomeFragment);
    }

    @Test
    public void aCancelledTouchOnTheBannerLetsItAdvanceAgain() throws Exception {
        Home.start(null);
        ViewPager banner = Home.row(HomeFragment.listView, 1).findViewById(R.id.view_pager);
        View.OnTouchListener touch = Shadows.shadowOf(banner).getOnTouchListener();
        long now = SystemClock.uptimeMillis();
        // A down event on the banner sets the adapter's bannerTouched flag.
        touch.onTouch(banner, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(((HomeAdapter) HomeFragment.listView.getAdapter()).bannerTouched);
        // the list takes the gesture as a vertical scroll
        touch.onTouch(banner, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 10, 60, 0));
        // Clearing the flag on cancel is what lets the banner advance again.
        assertFalse(((HomeAdapter) HomeFragment.listView.getAdapter()).bannerTouched);
    }
}
