/*
 * Moves a CouponTypeFragment's tab indicator and its pager to the static selectedPage, with a
 * scroll offset of 0 and both the selected tab and indicator position updated.
 */
package app.member2;

public class TabSelectTask implements Runnable {

	public final CouponTypeFragment fragment;

	public TabSelectTask(CouponTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		fragment.tabs.setScrollPosition(CouponTypeFragment.selectedPage, 0, true, true);
		fragment.pager.setCurrentItem(CouponTypeFragment.selectedPage);

	}
}
