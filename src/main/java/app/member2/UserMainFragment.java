/*
 * Keeps the member section's tabs in one static FragmentTabHost and moves between them.
 * onCreateView builds the host once, resets the static tab lists and opens the USER1 home tab.
 * onResume then opens the tab named by pendingTab, if any, and clears it. addTab adds a tab only
 * for a class not yet listed and selects it by tag; onTabChanged sets the title, the back and
 * setting icons and a slide animation. goBack maps the current tag to a parent tab, or on home
 * clears the lists and finishes the activity. addTab, showHomeTab and goBack need the host and
 * title views that onCreateView sets.
 */
package app.member2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.member.HomeTabsFragment;
import app.util.KeyboardUtil;
import tw.com.kingcomeglasses.R;

/**
 * Hosts the member section as one FragmentTabHost. Its state is held in statics so other screens
 * can call addTab, showHomeTab and goBack without an instance. Only one UserMainFragment can be live at
 * a time.
 */
public class UserMainFragment extends BaseFragment implements FragmentTabHost.OnTabChangeListener  {
    public View fragmentView;

    /**
     * Static view references set by onCreateView; addTab and onTabChanged write the title through
     * them.
     */
    public static TextView titleText;
    public static ImageView titleIcon;

    public static FragmentTabHost mTabHost;
    /**
     * Parallel lists: index i of each describes the i-th tab added through addTab, and tabClasses
     * is the duplicate check. addTab only ever adds null to tabArgs.
     */
    public static ArrayList<FragmentTabHost.TabSpec> tabSpecs = new ArrayList();
    public static ArrayList<Class<?>> tabClasses = new ArrayList();
    public static ArrayList<Bundle> tabArgs = new ArrayList();
    /**
     * Index of the tab selected at the last onTabChanged. It starts at 0 and decides the slide
     * direction.
     */
    public int lastTab;

    public static Activity activity;

    /**
     * Name of a tab to open on the next onResume; it is emptied once read.
     */
    public static String pendingTab = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        // Inflated once, so the host setup, listeners and list reset below happen only on first
        // creation.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_user_main, null);

            titleIcon = fragmentView.findViewById(R.id.iv_main_title);
            titleText = fragmentView.findViewById(R.id.tv_main_title);

            // The setting icon starts visible and the back icon calls goBack. onTabChanged later
            // swaps which of the two is shown.
            fragmentView.findViewById(R.id.setting_icon).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });


            mTabHost =  fragmentView.findViewById(android.R.id.tabhost);
            FrameLayout tf = (FrameLayout) fragmentView.findViewById(R.id.realtabcontentHome);
            // Each tab's fragment is placed in realtabcontentHome through this fragment's child
            // fragment manager.
            mTabHost.setup(activity, getChildFragmentManager(), R.id.realtabcontentHome);
            mTabHost.getTabWidget().setDividerDrawable(null);
            // The lists describe this new host's tabs; an earlier host's entries would make addTab skip them.
            tabSpecs.clear();
            tabClasses.clear();
            tabArgs.clear();



            // Runs after the lists are cleared, so USER1 becomes the new host's first tab.
            showHomeTab();

            // Registered after the home tab is selected, so that first selection does not run
            // onTabChanged.
            mTabHost.setOnTabChangedListener(this);
        }

        // A reused view may still be attached to an earlier container, and adding it again with a
        // parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }


        return fragmentView;
    }



    @Override
    public void onResume() {
        super.onResume();

        // A null or empty pendingTab leaves the current tab as it is.
        if(UserMainFragment.pendingTab==null || UserMainFragment.pendingTab.isEmpty()){
        }
        else {
            Class<?> tabClass = null;
            String tabTag = "USER1";

            // Example: pendingTab "COUPON_REDEEM_LIST" adds CouponRedeemListFragment under that
            // tag if its class is not yet listed, selects it, and then empties pendingTab.
            if (UserMainFragment.pendingTab.equals("USER1")) {
                tabClass = UserFragment.class;
                tabTag = "USER1";
            } else if (UserMainFragment.pendingTab.equals("USEREDIT")) {
                tabClass = MemberEditActivity.class;
                tabTag = "USEREDIT";
            } else if (UserMainFragment.pendingTab.equals("COUPON_TYPE")) {
                tabClass = CouponTypeFragment.class;
                tabTag = "COUPON_TYPE";
            } else if (UserMainFragment.pendingTab.equals("COUPONLIST")) {
                tabClass = CouponListFragment.class;
                tabTag = "COUPONLIST";
            } else if (UserMainFragment.pendingTab.equals("COUPON_REDEEM_LIST")) {
                tabClass = CouponRedeemListFragment.class;
                tabTag = "COUPON_REDEEM_LIST";
            } else if (UserMainFragment.pendingTab.equals("CHANGEPWD")) {
                tabClass = ChangePwdFragment.class;
                tabTag = "CHANGEPWD";
            } else if (UserMainFragment.pendingTab.equals("ACC_SET_BINDING")) {
                tabClass = AccountBindingFragment.class;
                tabTag = "ACC_SET_BINDING";
            } else {
                // An unknown name returns to home. tabClass stays null, so no further tab is
                // added.
                showHomeTab();


            }

            if (tabClass != null) {
                addTab(tabClass, tabTag);
            }
            // Emptied for every non-empty value, known or not, so each request is acted on once.
            UserMainFragment.pendingTab = "";
        }


    }



    public static void addTab(Class<?> tabClass, String tabTag) {

        // The check is by class: a class already present is not added again, and the call only
        // selects its tag.
        if(!tabClasses.contains(tabClass)){

            // The tag doubles as the indicator label. The host creates the fragment from tabClass
            // with null arguments.
            mTabHost.addTab(mTabHost.newTabSpec(tabTag).setIndicator(tabTag), tabClass, null);

            // Keeps the three lists the same length and order as the tabs added here.
            tabSpecs.add(mTabHost.newTabSpec(tabTag).setIndicator(tabTag));
            tabClasses.add(tabClass);
            tabArgs.add(null);

        }

        // Selecting a different tab runs onTabChanged once that listener is registered.
        mTabHost.setCurrentTabByTag(tabTag);


        // Every tab shows the text title instead of the icon. Only USER1 gets its text here; other
        // tabs get theirs from onTabChanged.
        titleIcon.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        if (tabTag.equals("USER1"))titleText.setText(R.string.title_user);

    }



    public static void showHomeTab(){

        addTab(UserFragment.class, "USER1");
        // Index 0 is USER1 because it is the first tab added to a new host.
        mTabHost.setCurrentTab(0);
    }


    @Override
    public void onTabChanged(String tabId) {
        // Any tab but USER1 shows back and hides setting. USER1 does the reverse and sets the back
        // listener again.
        if (tabId != null && !tabId.equals("USER1")) {
            fragmentView.findViewById(R.id.back_icon).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.setting_icon).setVisibility(View.GONE);
        } else {
            fragmentView.findViewById(R.id.back_icon).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.setting_icon).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        // Tags not listed here, such as COUPON_REDEEM_LIST or CHANGEPWD, keep the previous title
        // text.
        if (tabId.equals("USER1")) {
            this.titleText.setText(R.string.title_user);
        } else if (tabId.equals("COUPONLIST") || tabId.equals("COUPON_TYPE")) {
            this.titleText.setText(R.string.title_coupon_list);
        } else if (tabId.equals("USEREDIT") || tabId.equals("USER_EDIT_PHONE") || tabId.equals("USER_OPEN_PHONE")) {
            this.titleText.setText(R.string.title_edit);
        } else if (tabId.equals("DOING_PRMO")) {
            this.titleText.setText(R.string.title_doing_prmo);
        } else if (tabId.equals("WARRANT_CARD_LIST") || tabId.equals("WARRANT_DETAIL")) {
            this.titleText.setText(R.string.title_warrant_card); // ***保卡
        }

        int direction;
        // A higher tab index slides in from the right; an equal or lower one from the left.
        // Example: with lastTab 0, moving to index 2 gives slide_in_right and lastTab becomes 2;
        // going back to 0 then gives slide_in_left.
        if (mTabHost.getCurrentTab() > this.lastTab) {
            direction = R.anim.slide_in_right;
        } else {
            direction = R.anim.slide_in_left;
        }

        Animation animation = AnimationUtils.loadAnimation(activity, direction);
        this.lastTab = mTabHost.getCurrentTab();
        mTabHost.startAnimation(animation);
    }



    public static void goBack() {
        Log.d("tabCount", "" + mTabHost.getTabWidget().getChildCount());


        // Done before the try, so the keyboard closes even if the tag checks below throw.
        KeyboardUtil.hideKeyboard(activity);

        try{
            // Back on the home tab clears this navigator's and HomeTabsFragment's static tab lists
            // before finishing the activity. Without this, stale classes would make addTab skip
            // re-adding tabs in a new host.
            if (mTabHost.getCurrentTabTag().equals("USER1")){
                tabSpecs.clear();
                tabClasses.clear();
                tabArgs.clear();

                HomeTabsFragment.tabSpecs.clear();
                HomeTabsFragment.tabClasses.clear();
                HomeTabsFragment.tabArgs.clear();

                activity.finish();
            }
            else if (mTabHost.getCurrentTabTag().equals("WISHLIST") |
                    mTabHost.getCurrentTabTag().equals("ACC_SET_BINDING") |
                    mTabHost.getCurrentTabTag().equals("COUPON_TYPE") |
                    mTabHost.getCurrentTabTag().equals("USEREDIT") |
                    mTabHost.getCurrentTabTag().equals("DOING_PRMO") |
                    mTabHost.getCurrentTabTag().equals("COUPONLIST") |
                    mTabHost.getCurrentTabTag().equals("CHANGEPWD") |
                    mTabHost.getCurrentTabTag().equals("WARRANT_CARD_LIST")
                ) {
                // Tabs opened straight from home return to home.
                showHomeTab();
            }
            else if (mTabHost.getCurrentTabTag().equals("COUPON_REDEEM_LIST") |
                    mTabHost.getCurrentTabTag().equals("COUPON_REDEEM_DETAIL") |
                    mTabHost.getCurrentTabTag().equals("COUPON_DETAIL")
                ) {
                // The coupon redeem and detail tabs return to the coupon type tab.
                mTabHost.setCurrentTabByTag("COUPON_TYPE");
            } else if (mTabHost.getCurrentTabTag().equals("DOING_MENU")) {
                mTabHost.setCurrentTabByTag("DOING_CHOOSE");
            } else if (mTabHost.getCurrentTabTag().equals("DOING_TEACH_CONTENT")) {
                mTabHost.setCurrentTabByTag("DOING_TEACH");
            } else if (mTabHost.getCurrentTabTag().equals("DOING_PROGRESS")) {
                mTabHost.setCurrentTabByTag("DOING_MENU");
            } else if (mTabHost.getCurrentTabTag().equals("DOING_MENU")) {
                mTabHost.setCurrentTabByTag("DOING_TIPS");
            } else if (mTabHost.getCurrentTabTag().equals("DOING_TIPS")) {
                mTabHost.setCurrentTabByTag("DOING_PROGRESS");
            } else if (
                    mTabHost.getCurrentTabTag().equals("USER_EDIT_PHONE") |
                    mTabHost.getCurrentTabTag().equals("USER_OPEN_PHONE")
                ) {
                // Both phone tabs return to the member edit tab.
                mTabHost.setCurrentTabByTag("USEREDIT");
            } else if (mTabHost.getCurrentTabTag().equals("WARRANT_DETAIL")) {
                mTabHost.setCurrentTabByTag("WARRANT_CARD_LIST");
            }

            Log.d("title Back事件", "OK");

        } catch (Exception e) {
            // Any exception, such as a null current tag, is printed, and the back press does
            // nothing more.
            e.printStackTrace();
        }
    }




}
