/*
 * Container fragment that uses a FragmentTabHost as a single-screen navigator. Each page is a tab
 * that addTab adds once per fragment class and switches to by tag. Static fields for the host,
 * activity, title views, tab lists and pendingTab let other classes navigate without holding this
 * instance; they are valid only after onCreateView has run. goBack maps the current tag to a
 * parent tag, to home, or to leaving the app. onResume opens a pending request. onTabChanged
 * updates the title bar, the icons and the slide animation.
 */
package app.member;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import java.util.ArrayList;

import app.base.AppFlags;
import app.base.BaseFragment;
import app.util.AnalyticsTracker;
import app.util.KeyboardUtil;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class HomeTabsFragment extends BaseFragment implements TabHost.OnTabChangeListener {

    /**
     * Refreshed on every onCreateView so the static helpers use the current activity.
     */
    public static Activity activity;
    public View rootView;
    /**
     * Null until the first onCreateView, so goBack, addTab and showHome need the view created
     * first.
     */
    public static FragmentTabHost tabHost;

    /**
     * Index of the previously shown tab, compared in onTabChanged to pick the slide direction.
     */
    public int lastTab;

    public static TextView mainTitleText;
    public static ImageView mainTitleIcon;
    public static FrameLayout codeIconLayout;

    public AnalyticsTracker tracker = new AnalyticsTracker();


    /**
     * The three lists are kept in step: each new class passed to addTab appends one entry to each
     * of them, with a null entry in tabArgs.
     */
    public static ArrayList<TabHost.TabSpec> tabSpecs = new ArrayList<>();
    /**
     * addTab uses this list to check whether a fragment class already has a tab.
     */
    public static ArrayList<Class<?>> tabClasses = new ArrayList<>();
    public static ArrayList<Bundle> tabArgs = new ArrayList<>();

    /**
     * Back navigation by current tag. The keyboard is hidden first, any exception is printed and
     * ignored, and a tag in no branch leaves the page as it is.
     */
    public static void goBack() {

        Log.d("tabCount", tabHost.getTabWidget().getChildCount() + "");
        KeyboardUtil.hideKeyboard(activity);

        try {


            // Back from home clears the tab records and finishes the activity.
            if (tabHost.getCurrentTabTag().equals("HOME1")) { //首頁
                tabSpecs.clear();
                tabClasses.clear();
                tabArgs.clear();
                activity.finish();

            } else if (tabHost.getCurrentTabTag().equals("LOGIN_MAIN") ||
                    tabHost.getCurrentTabTag().equals("TRACK") ||
                    tabHost.getCurrentTabTag().equals("VIP") ||
                    tabHost.getCurrentTabTag().equals("POINTSEARCH") ||
                    tabHost.getCurrentTabTag().equals("POINTSEARCHYEARLIST") ||
                    tabHost.getCurrentTabTag().equals("HOTPROMO") ||
                    tabHost.getCurrentTabTag().equals("NEWS_HOME") ||
                    tabHost.getCurrentTabTag().equals("PRODUCTLIST") ||
                    tabHost.getCurrentTabTag().equals("REGISTER_END") ||
                    tabHost.getCurrentTabTag().equals("SHOP_POINT") ||
                    tabHost.getCurrentTabTag().equals("NEWS_USER_INFO")) {

                // Top-level pages go back to home.
                showHome();

            } else if (tabHost.getCurrentTabTag().equals("LOGIN") ||
                    tabHost.getCurrentTabTag().equals("LOGIN_STATUS") ||
                    tabHost.getCurrentTabTag().equals("LOGIN_MEMBER_CARD") ||
                    tabHost.getCurrentTabTag().equals("MEMBER_CERD") ||
                    tabHost.getCurrentTabTag().equals("REGISTER") ||
                    tabHost.getCurrentTabTag().equals("QUERYUSERID_END") ||   //新版會員查詢
                    tabHost.getCurrentTabTag().equals("REGISTER_BINDING") ||
                    tabHost.getCurrentTabTag().equals("REGISTER_BINDING_CARD")) {
                // Login and card subpages go back to the LOGIN_MAIN menu.
                tabHost.setCurrentTabByTag("LOGIN_MAIN");
            } else if (tabHost.getCurrentTabTag().equals("LOGINFIRST") ||  //一般登入
                    tabHost.getCurrentTabTag().equals("QUERYUSERID_MAIN") || //新版會員查詢
                    tabHost.getCurrentTabTag().equals("QUERYUSERID") || //新版會員查詢
                    tabHost.getCurrentTabTag().equals("USERTRIP")) {  //行程單
                tabHost.setCurrentTabByTag("LOGIN");
            } else if (tabHost.getCurrentTabTag().equals("VIP_INTRO")) { //VIP
                tabHost.setCurrentTabByTag("VIP");
            } else if (tabHost.getCurrentTabTag().equals("MEMBER_CERD_ADD")) {
                tabHost.setCurrentTabByTag("MEMBER_CERD");
            } else if (tabHost.getCurrentTabTag().equals("QUERYUSERID_CHOOSE")) {  //新版會員查詢
                tabHost.setCurrentTabByTag("QUERYUSERID");
            } else if (tabHost.getCurrentTabTag().equals("POINTSEARCHDETAIL")) {  //點數查詢
                tabHost.setCurrentTabByTag("POINTSEARCHYEARLIST");
            } else if (tabHost.getCurrentTabTag().equals("HOTPROMOBLOG")) { //優惠BLOG
                tabHost.setCurrentTabByTag("HOTPROMO");
            } else if (tabHost.getCurrentTabTag().equals("NEWS")) {  //最新消息
                // Back on NEWS ends the whole process with System.exit instead of finishing the
                // activity.
                System.exit(0);
            } else if (tabHost.getCurrentTabTag().equals("NEWSDETAIL")) {  //最新消息
                tabHost.setCurrentTabByTag("NEWS");
            } else if (tabHost.getCurrentTabTag().equals("HOTDETAIL")) {//熱門優惠
                tabHost.setCurrentTabByTag("HOTPROMO");
            } else if (tabHost.getCurrentTabTag().equals("AD")) {//廣告後返回

                // defaultTab is set by whoever opened the AD tab; BannerPagerAdapter sets "HOME",
                // and only "NEW" leads back to NEWS.
                if (!WebPageFragment.defaultTab.equals("NEW")) {
                    showHome(); //預設首頁
                } else {
                    tabHost.setCurrentTabByTag("NEWS"); //最新消息
                }
            }
            Log.d("title Back事件", "OK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 依 pendingTab 切換到指定的頁面，處理後清空 pendingTab
     */
    @Override
    public void onResume() {
        super.onResume();
        openPendingTab();
    }

    /** Also called by MainActivity when the request comes while this tab is showing. */
    public void openPendingTab() {
        // Null or empty means nothing is pending. A recognised value picks a fragment class and
        // tag. For example, "POINTSEARCH" opens PointSearchFragment under the tag
        // POINTSEARCHYEARLIST. E_SEND opens no tab, and any unknown value goes home.
        if ((pendingTab != null) && (!pendingTab.isEmpty())) {
            Class<?> cls = null;
            String tag = null;

            if (pendingTab.equals("POINTSEARCH")) { //點數查詢
                cls = PointSearchFragment.class;
                tag = "POINTSEARCHYEARLIST";
            } else if (pendingTab.equals("LOGIN_MAIN")) { //登入
                cls = LoginMenuFragment.class;
                tag = "LOGIN_MAIN";
            } else if (pendingTab.equals("LOGIN")) { //一般登入
                cls = LoginFragment.class;
                tag = "LOGIN";
            } else if (pendingTab.equals("LOGIN_MEMBER_CARD")) { //登入會員卡查詢
                // The member-card request sets AppFlags.enabled before its page opens under the
                // tag MEMBER_CERD.
                AppFlags.enabled = true;
                cls = MemberQueryFragment.class;
                tag = "MEMBER_CERD";
            } else if (pendingTab.equals("REGISTER")) { //註冊
                cls = RegisterFragment.class;
                tag = "REGISTER";
            } else if (pendingTab.equals("NEWS")) { //最新消息
                cls = NewsFragment.class;
                tag = "NEWS";
            } else if (pendingTab.equals("E_SEND")) { //E 配送

                final SharedPreferences userPrefs = activity.getSharedPreferences("UserData", 0);
                // HomeFragment gets the same preferences through its static field.
                HomeFragment.userPrefs = userPrefs;

                HomeFragment.tracker.trackScreen(activity, "NAV行動配送");

                // A logged-in account starts the link task in the background; otherwise a fixed
                // delivery page opens in the browser.
                boolean isRegLogin = userPrefs.getBoolean("account_login", false);
                if (isRegLogin) {
                    //顯示loading動畫
                    LoadingDialog.show(activity);

                    // The task is stored on HomeFragment before its thread starts.
                    HomeFragment.eyeSmartLinkTask = new EyeSmartLinkTask(activity);
                    new Thread(null, HomeFragment.eyeSmartLinkTask, "EyeSmartLinkBackground").start();
                } else {
                    String delivery = "https://goo.gl/3WjsFD";
                    final Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(delivery));
                    activity.startActivity(browse);
                }
            } else if (pendingTab.equals("TRACK")) { //追蹤

                tracker.trackScreen(activity, "首頁-追蹤我們");

                cls = SocialFragment.class;
                tag = "TRACK";
            } else {
                showHome();
            }

            if (cls != null) {
                addTab(cls, tag);
            }

            // Cleared after handling, so the next onResume does not repeat the request.
            HomeTabsFragment.pendingTab = "";
        }
    }

    public static String pendingTab = "";
    public static void showHome() {
        addTab(HomeFragment.class, "HOME1");
        tabHost.setCurrentTabByTag("HOME1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();

        // The view and the host are built once per fragment instance and reused when the view is
        // recreated.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_home_main, null);
            mainTitleIcon = rootView.findViewById(R.id.iv_main_title);
            mainTitleText = rootView.findViewById(R.id.tv_main_title);
            rootView.findViewById(R.id.setting_icon).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            codeIconLayout = rootView.findViewById(R.id.code_icon);

            tabHost = rootView.findViewById(android.R.id.tabhost);

            // Tab pages are child fragments shown in the realtabcontentHome container.
            tabHost.setup(activity, this.getChildFragmentManager(), R.id.realtabcontentHome);

            tabHost.getTabWidget().setDividerDrawable(null);

            // A new host has no tabs yet: the lists still hold those of an earlier host (a
            // recreated activity), which addTab would otherwise skip.
            tabSpecs.clear();
            tabClasses.clear();
            tabArgs.clear();
            // After the lists are cleared, showHome adds HomeFragment as the first tab.
            showHome();


            // The listener is attached after the first tab, so onTabChanged does not run for the
            // initial HOME1.
            tabHost.setOnTabChangedListener(this);
        }


        // A reused rootView may still be attached to its old container, and returning it while
        // attached would make the framework throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }


        return rootView;
    }

    //新增分頁並切換過去
    public static void addTab(Class<?> cls, String tag) {

        // Duplicates are checked by class, not by tag: a class already added under one tag is not
        // added again under another, and the switch below then goes by the given tag only.
        if (!tabClasses.contains(cls)) {

            // The host and the list each get their own TabSpec with the same tag.
            tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag), cls, null);

            tabSpecs.add(tabHost.newTabSpec(tag).setIndicator(tag));
            tabClasses.add(cls);
            tabArgs.add(null);
        }

        // Switching to the tab that is already current does not fire onTabChanged, so the home
        // title state is set here as well.
        if (tag.equals("HOME1")) {
            mainTitleIcon.setVisibility(View.VISIBLE);
            mainTitleText.setVisibility(View.GONE);

            codeIconLayout.setVisibility(View.VISIBLE);
        }


        // onTabChanged runs only if this actually changes the current tab.
        tabHost.setCurrentTabByTag(tag);
    }

    //Tab Bar
    @Override
    public void onTabChanged(String tabId) {

        // Home shows the settings and code icons and hides back. NEWS also hides back, since back
        // from NEWS exits the app.
        if ((tabId == null) || (tabId.equals("HOME1"))) {
            rootView.findViewById(R.id.back_icon).setVisibility(View.GONE);
            rootView.findViewById(R.id.setting_icon).setVisibility(View.VISIBLE);
            codeIconLayout.setVisibility(View.VISIBLE);
        } else {
            if (tabId.equals("NEWS")) {
                rootView.findViewById(R.id.back_icon).setVisibility(View.GONE);
                rootView.findViewById(R.id.setting_icon).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.back_icon).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.setting_icon).setVisibility(View.GONE);
            }
            codeIconLayout.setVisibility(View.GONE);
        }

        //首頁-目前的位置
        if (!tabId.equals("HOME1") && (!tabId.equals("AD"))) {
            mainTitleIcon.setVisibility(View.GONE);
            mainTitleText.setVisibility(View.VISIBLE);
            if (tabId.equals("LOGIN_MAIN") || tabId.equals("LOGIN")) { //VIP登入
                mainTitleText.setText(R.string.title_login);
            } else if (tabId.equals("QUERYUSERID_MAIN") || tabId.equals("QUERYUSERID") ||
                    tabId.equals("QUERYUSERID_CHOOSE") || tabId.equals("QUERYUSERID_END")) { //線上會員查詢
                mainTitleText.setText(R.string.title_query_user_id);
            } else if (tabId.equals("LOGIN_MEMBER_CARD") || tabId.equals("REGISTER_BINDING_CARD") ||
                    tabId.equals("MEMBER_CERD")) { //會員卡
                mainTitleText.setText(R.string.title_card);
            } else if (tabId.equals("REGISTER") || tabId.equals("REGISTER_BINDING") ||
                    tabId.equals("REGISTER_END")) { //一般註冊
                mainTitleText.setText(R.string.title_register);
            } else if (tabId.equals("LOGIN_STATUS")) { //一般狀態
                mainTitleText.setText(R.string.title_status);
            } else if (tabId.equals("POINTSEARCHYEARLIST") || tabId.equals("POINTSEARCHDETAIL")) { //點數查詢
                mainTitleText.setText(R.string.title_point_search);
            } else if (tabId.equals("NEWS_USER_INFO")) {
                mainTitleText.setText(R.string.title_message);
            } else if (tabId.equals("NEWS")) { //最新消息
                mainTitleText.setText(R.string.title_news);
            }

        } else { //@首頁
            mainTitleIcon.setVisibility(View.VISIBLE);
            mainTitleText.setVisibility(View.GONE);
        }


        Animation animation;
        //當得到的新索引號時，有兩個動畫：
        if (tabHost.getCurrentTab() > lastTab) {
            animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        } else {
            animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
        }
        this.lastTab = tabHost.getCurrentTab();

        // the next page moves into the screen
        tabHost.startAnimation(animation);
    }
}
