/*
 * Hosts the member-centre coupon screen: a ViewPager2 with three child pages (claim list, my
 * coupons, promo-code entry) tied to a TabLayout. onCreateView builds fresh child fragments and a
 * fresh adapter on each call, then attaches a TabLayoutMediator with fixed titles. It then posts a
 * TabSelectTask 100 ms later, which reads the static selectedPage and moves both the tab indicator
 * and the pager to it. Because selectedPage is public and static, it can be set before this view
 * is created to choose the opening tab. onStop hides the soft keyboard using the activity captured
 * in onCreateView.
 */
package app.member2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import tabs.TabTitleStrategy;
import app.base.BaseFragment;
import app.phoneverify.FragmentListAdapter;
import app.util.KeyboardUtil;
import tw.com.kingcomeglasses.R;

//會員中心的折價卷
public class CouponTypeFragment extends BaseFragment {

	public Activity activity;
	public View rootView;


	//領取折價卷債籤頁
	public CouponRedeemListFragment claimPage = null;

	//我的折價卷債籤頁
	public CouponListFragment myCouponsPage = null;

	//優惠代碼兌換頁
	public PromoCodeFragment promoPage = null;

	//以viewpager展示按鈕頁籤
	public ViewPager2 pager = null;

	//分頁Adapter
	public FragmentListAdapter pagerAdapter = null;

	public TabLayout tabs = null;

	//預設選取分頁
	public static int selectedPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		activity = getActivity();

		// Inflated with no parent, so each call builds a new view tree, and every reference below
		// points into that new tree.
		rootView = inflater.inflate(R.layout.fragment_coupon_type, null);

		pager = rootView.findViewById(R.id.pager_challenge);
		tabs = rootView.findViewById(R.id.tabs_challenge);

		myCouponsPage	= new CouponListFragment();
		claimPage		= new CouponRedeemListFragment();
		promoPage		= new PromoCodeFragment();

		//頁籤命名
		final String[] TAB_TITLES = new String[] {
            "領取折價券",
            "我的折價券",
            "優惠代碼兌換"
		};

		//分頁(pageAdapter)
		pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
		// Pages are added in the same order as TAB_TITLES, so the claim page sits at index 0, the
		// same index as its title; keep the two lists in step when adding a page.
		pagerAdapter.fragments.add(claimPage);
		pagerAdapter.fragments.add(myCouponsPage);
		pagerAdapter.fragments.add(promoPage);
		pager.setAdapter(pagerAdapter);
		TabLayoutMediator tabMediator = new TabLayoutMediator(tabs, pager, new TabTitleStrategy(TAB_TITLES));

		//綁定頁籤並立即進行分頁切換
		tabMediator.attach();

		//延遲後切換到指定分頁
		pager.postDelayed(new TabSelectTask(this), 100);

		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Relies on the activity stored during onCreateView.
		KeyboardUtil.hideKeyboard(activity);
	}

}
