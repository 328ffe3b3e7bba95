/*
 * Checks the point history page opened from the home page. The test covers the member's balance,
 * stepping back a year at a time, a sale's detail page, a detail opened with no data, and the
 * loading dialog closing after a network failure.
 */
package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tw.com.ixrerio.MainActivityTest.dialogText;
import static tw.com.ixrerio.MainActivityTest.waitFor;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Test
    public void pointHistoryByYearAndItsDetail() throws Exception {
        // The extra pair gives the member an m_points of "500", which the page must show as the
        // balance.
        MainActivity activity = Home.start("token-amy", "m_points", "500");
        Home.click(Home.row(HomeFragment.listView, 0), R.id.ll_go_point);
        assertEquals("POINTSEARCHYEARLIST", Home.tab());
        PointSearchFragment page = (PointSearchFragment) Home.page();
        Home.later();
        waitFor(() -> "500".equals(page.pointsText.getText().toString()));
        // Taps back one year at a time until the shown year is 2024, the year whose history holds
        // the two sales checked below.
        while (TextNumbers.textToInt(page.yearText) > 2024) {
            Home.click(page.rootView, R.id.back_year_iv);
            // each year's history loads before the next tap, as a member waits for the list
            Home.quiet();
        }
        waitFor(() -> page.recyclerView.getAdapter() != null && page.recyclerView.getAdapter().getItemCount() == 2);
        View sale = Home.row(page.recyclerView, 0);
        assertEquals("站前店", Home.text(sale, R.id.tv_s_name));
        assertEquals("$3200", Home.text(sale, R.id.tv_s_amt));

        sale.performClick();
        assertEquals("POINTSEARCHDETAIL", Home.tab());
        View detail = Home.page().getView();
        // The detail shows the same amount as the list row, without the "$" prefix the row adds.
        assertEquals("3200", Home.text(detail, R.id.tv_s_amt));
        // The detail's list holds two entries for this sale.
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_list)).getAdapter().getCount());
        activity.onBackPressed();
        assertEquals("POINTSEARCHYEARLIST", Home.tab());
    }

    @Test
    public void detailPageWithNoEntrySetOpensEmpty() throws Exception {
        Home.start("token-amy");
        // as after the app's process was restarted on the detail page
        PointSearchDetailFragment.jsonData = null;
        // With jsonData null the detail page must still open, leaving its list without an adapter.
        HomeTabsFragment.addTab(PointSearchDetailFragment.class, "POINTSEARCHDETAIL");
        assertEquals("POINTSEARCHDETAIL", Home.tab());
        assertEquals(null, ((ListView) Home.page().getView().findViewById(R.id.lv_list)).getAdapter());
    }

    @Test
    public void aFailedHistoryRequestClosesTheLoadingDialog() throws Exception {
        MainActivity activity = Home.startOffline();
        Home.click(Home.row(HomeFragment.listView, 0), R.id.ll_go_point);
        Home.later();
        waitFor(() -> activity.getString(R.string.err_network).equals(dialogText()));
        assertFalse(LoadingDialog.dialog.isShowing());
    }
}
