/*
 * Drives the news list, news detail and member message centre from the home page under
 * Robolectric. Each test starts MainActivity through Home as a guest (null token), as member
 * "token-amy" or offline, then taps views. It checks the tab tag, the rows shown and what the test
 * server holds afterwards. Background replies are awaited with waitFor. Two tests answer requests
 * from a fixed JSON body made with replying, and stop that server in finally whether or not the
 * asserts pass.
 */
package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.replying;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class NewsAndMessagesTest {

    @Test
    public void newsListAndDetailFromTheHomePage() throws Exception {
        MainActivity activity = Home.start(null);
        // Row 2 of the home list holds the news block, and its "more" view opens the NEWS tab.
        Home.click(Home.row(HomeFragment.listView, 2), R.id.tv_more);
        assertEquals("NEWS", Home.tab());
        NewsFragment news = (NewsFragment) Home.page();
        // The list is fetched in the background, so the test polls until the adapter is set and
        // holds the two items the server returns.
        waitFor(() -> news.newsList.getAdapter() != null && news.newsList.getAdapter().getItemCount() == 2);
        View first = Home.row(news.newsList, 0);
        assertEquals("秋季新品上市", Home.text(first, R.id.tv_title));
        first.performClick();
        assertEquals("NEWSDETAIL", Home.tab());
        // The detail page loads the tapped item's link in its WebView, and the shadow reports the
        // last URL loaded.
        assertEquals("https://news.example/1", shadowOf(((NewsDetailFragment) Home.page()).webView).getLastLoadedUrl());
        // Back closes the detail and shows the NEWS tab again, with the same fragment and list.
        activity.onBackPressed();
        assertEquals("NEWS", Home.tab());

        // iv_store_sale switches the list to another category, which the server answers with a
        // single item.
        Home.click(news.rootView, R.id.iv_store_sale);
        waitFor(() -> news.newsList.getAdapter().getItemCount() == 1);
        assertEquals("護眼小知識", Home.text(Home.row(news.newsList, 0), R.id.tv_title));
    }

    @Test
    public void failedNewsListAndMemberLinkRequestsCloseTheLoadingDialog() throws Exception {
        // startOffline leaves the news request without a server, so it ends in the network-error
        // dialog.
        MainActivity activity = Home.startOffline();
        Home.click(Home.row(HomeFragment.listView, 2), R.id.tv_more);
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        // The failure path must also dismiss the loading dialog it opened, or the dialog would
        // stay over the page.
        assertFalse(LoadingDialog.dialog.isShowing());

        // a link to the partner site in a news page is fetched as the member's own link
        HomeTabsFragment.addTab(NewsDetailFragment.class, "NEWSDETAIL");
        // Each Home.started() call takes the next recorded activity start and returns null once
        // none is left. This loop therefore empties the queue, so the later peek sees only the
        // start caused by the link.
        while (Home.started() != null) {
            // drops the activity starts made before this step
        }
        NewsDetailFragment detail = (NewsDetailFragment) Home.page();
        // Calls the page's WebViewClient the way a navigation inside the WebView would.
        shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, "https://www.eyesmart.com.tw/shop");
        // The member link is fetched in the background before the activity is started, so the test
        // waits for the start to be recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://www.eyesmart.com.tw/shop", Home.started().getDataString());
        assertFalse(LoadingDialog.dialog.isShowing());
    }

    @Test
    public void messageCentreListsSelectsMarksReadAndDeletes() throws Exception {
        // "token-amy" starts a logged-in member, and row 0 of the home list carries the message
        // centre entry.
        MainActivity activity = Home.start("token-amy");
        Home.click(Home.row(HomeFragment.listView, 0), R.id.ll_go_message);
        assertEquals("NEWS_USER_INFO", Home.tab());
        NewsUserInfoFragment page = (NewsUserInfoFragment) Home.page();
        // The adapter is set only once the message list has loaded.
        waitFor(() -> page.recyclerView.getAdapter() != null);
        MessageAdapter messages = (MessageAdapter) page.recyclerView.getAdapter();
        assertEquals(2, messages.getItemCount());
        // the message read on the server is filed as read
        assertEquals("102", messages.tabLists[1].getJSONObject(0).getString("push_id"));
        View row = Home.row(page.recyclerView, 0);
        assertEquals("門市新品到貨", Home.text(row, R.id.tv_title));
        assertEquals("站前店新款鏡框到貨", Home.text(row, R.id.tv_sub_title));

        // The select control picks every message at once, giving two selected ids.
        Home.click(page.rootView, R.id.iv_select);
        assertEquals(2, messages.selectedIds.size());
        Home.click(page.rootView, R.id.iv_read);
        // Marking read goes to the server and the list reloads, so the poll waits for the first
        // message's is_read to become the string "true".
        waitFor(() -> "true".equals(messages.messages.optJSONObject(0).optString("is_read")));
        // Home.call queries the server directly, which confirms the change reached it and not only
        // the screen.
        assertEquals("1", Home.call("/api/member/messageCount", "access_token", "token-amy").getString("message_count"));

        // A refreshed list starts with nothing selected.
        assertEquals(0, messages.selectedIds.size());
        Home.click(page.rootView, R.id.iv_select);
        // Deleting the whole selection removes both messages on the server, and the reloaded
        // adapter is empty.
        Home.click(page.rootView, R.id.iv_delete);
        waitFor(() -> messages.getItemCount() == 0);
        assertEquals(0, Home.call("/api/member/listStoreMessage", "access_token", "token-amy").getJSONArray("list").length());
        // A null dialog text means none of these requests raised an error dialog.
        assertEquals(null, dialogText());
    }

    @Test
    public void aNewsReplyWithoutItsListOpensNoDetail() throws Exception {
        Home.start(null);
        // Lets the startup requests finish before requests are answered by the fixed reply.
        Home.quiet();
        // From here the news request gets a body with a status but no list.
        HttpServer other = replying("{\"status\":\"ok\"}");
        // refreshCount is static, so it is reset to 0 in finally and later tests start from that
        // value.
        NewsFragment.refreshCount = 1;
        try {
            Home.click(Home.row(HomeFragment.listView, 2), R.id.tv_more);
            NewsFragment news = (NewsFragment) Home.page();
            Home.quiet();
            assertEquals("NEWS", Home.tab());
            // With no list in the reply no adapter is ever set, and the page stays on NEWS instead
            // of opening a detail.
            assertEquals(null, news.newsList.getAdapter());
        } finally {
            NewsFragment.refreshCount = 0;
            other.stop(0);
        }
    }

    @Test
    public void tappingAMessageWithoutALinkTypeOpensNothing() throws Exception {
        Home.start("token-amy");
        Home.quiet();
        // A single message that has no link type field.
        HttpServer other = replying("{\"list\":[{\"push_id\":\"9\",\"title\":\"門市公告\",\"text\":\"本週公休\"}]}");
        try {
            Home.click(Home.row(HomeFragment.listView, 0), R.id.ll_go_message);
            NewsUserInfoFragment page = (NewsUserInfoFragment) Home.page();
            waitFor(() -> page.recyclerView.getAdapter() != null);
            // cl_all is the row's tappable area, and with no link type the tap leaves the tab
            // unchanged.
            Home.row(page.recyclerView, 0).findViewById(R.id.cl_all).performClick();
            assertEquals("NEWS_USER_INFO", Home.tab());
        } finally {
            other.stop(0);
        }
    }
}
