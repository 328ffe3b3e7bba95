package tw.com.ixrerio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.base.AccountNavClickListener;
import app.base.AnnouncementDialogTask;
import app.base.AnnouncementTask;
import app.base.AppDialogs;
import app.base.BaseFragment;
import app.base.DisabledFeatureClickListener;
import app.base.DismissClickListener;
import app.base.HomeNavClickListener;
import app.base.MainDrawerToggle;
import app.base.NetworkErrorTask;
import app.base.PermissionRequestOnDismissListener;
import app.base.PushClickTask;
import app.base.SideMenuClickListener;
import app.base.StoreNavClickListener;
import app.base.UserInfoTask;
import app.base.VersionCheckTask;
import app.base.VersionCompareTask;
import app.member.HomeTabsFragment;
import app.member.NewsUserInfoFragment;
import app.member.PolicyFragment;
import app.member.WebPageFragment;
import app.member2.CouponTypeFragment;
import app.member2.UserMainFragment;
import app.storelocator.StoreLocatorFragment;
import app.util.AnalyticsTracker;
import app.util.JsonHelper;
import tw.com.ixrerio.User.ChangePwdActivity;
import tw.com.ixrerio.View.HelloActivity;
import tw.com.kingcomeglasses.R;

/**
 * The app's start: the side drawer, the tab host with the bottom navigation, the start-up tasks and the saved login.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate. The static helpers all go through it, so they need onCreate to have run,
     * and they act on the newest instance.
     */
    public static MainActivity instance;
    /**
     * These views are held statically and replaced by each onCreate. highlight and the navigation
     * helpers use them.
     */
    public static FragmentTabHost tabHost;
    /**
     * The tab shown before the terms page. Back from "Rule" or "Private" returns to it.
     */
    public static String lastTabTag;
    public static ImageView homeButton, newsButton, memberButton, trackButton, storeButton;
    public static SharedPreferences userPrefs;
    public static JSONObject errorJson;
    public static String memberStatus;
    public static AlertDialog announcementDialog;
    public static AlertDialog popupDialog;
    /**
     * Cleared by saveLogin.
     */
    public static Object pendingAction;
    /**
     * One callback manager for the process. onActivityResult hands Facebook's results to it.
     */
    public static CallbackManager callbackManager = CallbackManager.Factory.create();

    public AnalyticsTracker analyticsTracker = new AnalyticsTracker();
    public JsonHelper jsonHelper = new JsonHelper();
    /**
     * Shared by the start-up requests and the push-click report. Each resets it to 0 before its
     * request.
     */
    public int resultCode;
    public String apiUrl;
    public String logTag = "MainActivity";
    public String rm, mag;
    /**
     * What runs after the current request's result. handleIntent swaps in NetworkErrorTask for a
     * push click.
     */
    public Runnable resultRunnable;
    public Runnable versionCompareRunnable;
    public String latestVersion, forceUpdate;
    public ImageView loginNavButton;
    public DrawerLayout drawerLayout;
    public MainDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view or task, because the static helpers and the tasks started below read
        // it.
        instance = this;
        userPrefs = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        loginNavButton = (ImageView) findViewById(R.id.iv_login_nav);
        loginNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes before either path, so the logout or the login page shows
                // without it.
                drawerLayout.closeDrawers();
                // A logged-in member logs out first (the drawer shows the login icon when it next opens).
                if (userPrefs.getBoolean("account_login", false)) {
                    BaseFragment.logout(MainActivity.this);
                } else {
                    showLogin();
                }
            }
        });

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The order of these calls fixes the tab indexes used below: 0 UserMain, 2 HomeMain, 4
        // Rule.
        addTab("UserMain", UserMainFragment.class);
        // A plain Fragment; the news button opens the home section's NEWS page instead.
        addTab("News", Fragment.class);
        addTab("HomeMain", HomeTabsFragment.class);
        addTab("Store", StoreLocatorFragment.class);
        addTab("Rule", PolicyFragment.class);
        addTab("Private", PolicyFragment.class);
        tabHost.setCurrentTab(2);

        homeButton = (ImageView) findViewById(R.id.iv_home);
        newsButton = (ImageView) findViewById(R.id.iv_news);
        memberButton = (ImageView) findViewById(R.id.iv_member);
        trackButton = (ImageView) findViewById(R.id.iv_track);
        storeButton = (ImageView) findViewById(R.id.iv_store);
        findViewById(R.id.iv_menu).setOnClickListener(new SideMenuClickListener(this));
        trackButton.setOnClickListener(new DisabledFeatureClickListener(this));
        setUpHomeSection(savedInstanceState);
        storeButton.setOnClickListener(new StoreNavClickListener(this));
        memberButton.setOnClickListener(new AccountNavClickListener(this));

        // The permission dialog does not block: the start-up requests begin right after it shows.
        askPermissions();
        startUpTasks();
        // A saved login refreshes the member's info in the background.
        if (userPrefs.getBoolean("account_login", false)) {
            new Thread(new UserInfoTask(this)).start();
        }
    }

    private void addTab(String tag, Class<?> fragment) {
        // The indicator text is the tag, and no arguments go to the fragment.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag), fragment, null);
    }

    /** Explains the permissions first; dismissing the explanation asks for them (request code 1). */
    private void askPermissions() {
        ArrayList<String> permissions = new ArrayList<String>();
        // Only permissions not yet granted are asked for. When all are granted, nothing shows.
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE}) {
            // Activity.checkSelfPermission needs API 23 or later.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        if (permissions.isEmpty()) {
            return;
        }
        View view = View.inflate(this, R.layout.dialog_permission, null);
        view.findViewById(R.id.btn_permission_ok).setOnClickListener(new DismissClickListener(this));
        popupDialog = new AlertDialog.Builder(this).setView(view).create();
        // The request is made on dismiss, so any way of closing the explanation still asks.
        popupDialog.setOnDismissListener(new PermissionRequestOnDismissListener(this, permissions));
        popupDialog.show();
    }

    /** Version check, then the announcement, then the push click: one at a time, as they share resultCode. */
    private void startUpTasks() {
        // These one-element arrays are shared by reference between AnnouncementTask and the
        // runnable that later builds the dialog, so values put in them reach it.
        final String[] types = new String[1];
        final String[] images = new String[1];
        final String[] titles = new String[1];
        final String[] endTimes = new String[1];
        final MainActivity activity = this;
        versionCompareRunnable = new Runnable() {
            @Override
            public void run() {
                new VersionCompareTask(activity).run();
                // resultCode and resultRunnable are reset before the announcement request starts,
                // so its outcome is not read as the version check's.
                resultCode = 0;
                resultRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // AnnouncementDialogTask takes images before types, the reverse of
                        // AnnouncementTask. The launch intent's push click is handled only after
                        // the dialog.
                        new AnnouncementDialogTask(activity, images, types).run();
                        handleIntent(getIntent());
                    }
                };
                new Thread(new AnnouncementTask(activity, types, images, titles, endTimes)).start();
            }
        };
        // versionCompareRunnable is ready before the version check thread starts.
        resultCode = 0;
        new Thread(new VersionCheckTask(this)).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so a later getIntent(), such as the one after the announcement,
        // sees this intent and not the launch one.
        setIntent(intent);
        handleIntent(intent);
    }

    /** An intent from a push carries its message id as "mid": the click is reported to the server. */
    public static void handleIntent(Intent intent) {
        // A null intent counts as no push; a mid of 0 or less is ignored.
        int mid = intent == null ? 0 : intent.getIntExtra("mid", 0);
        if (mid > 0) {
            // The extra is removed so the same intent is not reported twice, for example when
            // getIntent() is handled again after the announcement.
            intent.removeExtra("mid");
            // Takes over the shared resultCode and resultRunnable for the click report.
            instance.resultCode = 0;
            instance.resultRunnable = new NetworkErrorTask(instance);
            new Thread(new PushClickTask(instance, mid)).start();
        }
        // Runs whether or not a mid was present, and the link opens at once without waiting for
        // the report.
        openPushLink(intent);
    }

    /** Keeps the member's login: the token (an empty one keeps the saved token) and every field of info. */
    public static void saveLogin(String token, JSONObject info) {
        // The same "UserData" file that userPrefs reads.
        SharedPreferences.Editor editor = instance.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        // A null or empty token keeps the stored one.
        if (token != null && !token.isEmpty()) {
            editor.putString("token", token);
        }
        editor.putBoolean("account_login", true);
        if (info != null) {
            Iterator<String> keys = info.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is stored as text, numbers included, so 5 becomes "5". Keys missing
                // from info keep their old values.
                editor.putString(key, info.optString(key));
            }
        }
        // commit writes synchronously, so prefs read right after this see the login.
        editor.commit();
        pendingAction = null;
    }

    /** Facebook log-in; on success a Graph "me" request runs FacebookBindingCallback (binding or login by action). */
    public static void facebookLogin(boolean bindingFlag, String action) {
        // bindingFlag and action travel in the listener to the Graph callback.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookRequestListener(bindingFlag, action));
        // Only public_profile is asked for. The result comes back through onActivityResult into
        // callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(instance, Arrays.asList("public_profile"));
    }

    public static class FacebookRequestListener implements FacebookCallback<LoginResult> {
        public boolean bindingFlag;
        public String action;

        public FacebookRequestListener(boolean bindingFlag, String action) {
            this.bindingFlag = bindingFlag;
            this.action = action;
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // The Graph reply arrives later, in FacebookBindingCallback.
            GraphRequest.newGraphPathRequest(loginResult.getAccessToken(), "me", new FacebookBindingCallback(this)).executeAsync();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
            error.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Facebook login can finish; without this the login callback never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void openSideMenu() {
        instance.drawerLayout.openDrawer(Gravity.START);
    }

    public static void showLogin() {
        openHomePage("LOGIN_MAIN");
    }

    public static void highlightHomeTab() {
        highlight(homeButton);
    }

    public static void highlightMemberTab() {
        highlight(memberButton);
    }

    private static void highlight(ImageView button) {
        // Only home, news or member can be lit. Track and store always show their plain image.
        homeButton.setImageResource(button == homeButton ? R.drawable.btn_home_hover : R.drawable.btn_home);
        newsButton.setImageResource(button == newsButton ? R.drawable.btn_news_hover : R.drawable.btn_news);
        memberButton.setImageResource(button == memberButton ? R.drawable.btn_member_hover : R.drawable.btn_member);
        trackButton.setImageResource(R.drawable.btn_track);
        storeButton.setImageResource(R.drawable.btn_store);
    }

    /** The member card's QR code and the card number it was made for (CardActivity). */
    public static android.graphics.Bitmap cachedQrBitmap;
    public static String cachedQrCardNo;

    /** Side menu "Point game": the game hub. */
    public void openGameHub(View v) {
        drawerLayout.closeDrawers();
        startActivity(new Intent(this, tw.com.ixrerio.GameUtil.GameIndexActivity.class));
    }

    /** Back from the game hub with AppFlags.goCouponList (its "coupon list" buttons): the member tab's coupon list. */
    @Override
    protected void onResume() {
        super.onResume();
        if (app.base.AppFlags.goCouponList) {
            // Cleared before use, so the jump happens once each time the flag is set.
            app.base.AppFlags.goCouponList = false;
            // The coupon page is chosen before the tab switch so the area opens on it.
            CouponTypeFragment.selectedPage = 1;
            showProducts();
        }
    }

    /** The store tab asks for the location on this activity (request code 1): its answer goes on to the tab. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Found by its tab tag. When no fragment has that tag, the result goes nowhere.
        Fragment store = getSupportFragmentManager().findFragmentByTag("Store");
        if (store != null) {
            store.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The member's points: the home tab's point search page. */
    public static void showPointSearch() {
        tabHost.setCurrentTab(2);
        HomeTabsFragment.pendingTab = "POINTSEARCH";
        highlightHomeTab();
    }

    /** The coupon area of the member centre, on the page CouponTypeFragment.selectedPage names. */
    public static void showDoingPage() {
        UserMainFragment.addTab(CouponTypeFragment.class, "COUPON_TYPE");
    }

    /** A member who logged in with a reset password must change it first. */
    public static void startResetPassword() {
        instance.startActivity(new Intent(instance, ChangePwdActivity.class));
    }

    /** After the forced password change the login is done: back to the home page. */
    public static void onPasswordChanged() {
        HomeTabsFragment.showHome();
    }

    /** The home section's buttons (home, news; follow us and e-delivery in the side menu), then the welcome screen. */
    private void setUpHomeSection(Bundle savedInstanceState) {
        homeButton.setOnClickListener(new HomeNavClickListener(this));
        newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHomePage("NEWS");
                highlight(newsButton);
            }
        });
        findViewById(R.id.iv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                openHomePage("TRACK");
            }
        });
        findViewById(R.id.iv_e_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                openHomePage("E_SEND");
            }
        });
        // The welcome screen shows only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            startActivity(new Intent(this, HelloActivity.class));
        }
    }

    /**
     * Opens a page of the home section as its code asks for one: HomeTabsFragment.pendingTab, run when the "HomeMain"
     * tab resumes, or at once when that tab is already showing.
     */
    public static void openHomePage(String page) {
        HomeTabsFragment.pendingTab = page;
        highlightHomeTab();
        Fragment home = instance.getSupportFragmentManager().findFragmentByTag("HomeMain");
        // Switching to a tab that is already showing would not resume it again, so the page opens
        // now.
        if ("HomeMain".equals(tabHost.getCurrentTabTag()) && home != null && home.isResumed()) {
            ((HomeTabsFragment) home).openPendingTab();
        } else {
            tabHost.setCurrentTab(2);
        }
    }

    /** A message or push whose link type is not 0 opens its link content in the in-app web page. */
    public static void openPushLink(Intent intent) {
        // A missing link type or type 0 means there is no link.
        if (intent == null || intent.getIntExtra("intPushLinkType", 0) == 0) {
            return;
        }
        // The static fields are set before the tab change and addTab, so the page finds them.
        WebPageFragment.startUrl = intent.getStringExtra("strlink_content");
        WebPageFragment.defaultTab = "HOME";
        tabHost.setCurrentTab(2);
        highlightHomeTab();
        HomeTabsFragment.addTab(WebPageFragment.class, "AD");
    }

    @Override
    public void onBackPressed() {
        String tag = tabHost.getCurrentTabTag();
        // In the home section, back goes to HomeTabsFragment.goBack instead of the activity.
        if ("HomeMain".equals(tag)) {
            HomeTabsFragment.goBack();
        } else if (("Rule".equals(tag) || "Private".equals(tag)) && lastTabTag != null) {
            tabHost.setCurrentTabByTag(lastTabTag);
        } else {
            super.onBackPressed();
        }
    }

    /** The terms page (tab "Rule"); back returns to the tab shown before. */
    public static void showRules() {
        // Recorded before the switch; otherwise it would be "Rule" itself. Index 4 is "Rule" by
        // the addTab order.
        lastTabTag = tabHost.getCurrentTabTag();
        tabHost.setCurrentTab(4);
    }

    /** Before the home page's news or promotion strip opens the news page: the news button is lit. */
    public static void prepareTabChange() {
        highlight(newsButton);
    }

    public static void showPoints() {
        openHomePage("POINTSEARCH");
    }

    /** The member centre's coupon area, on the page CouponTypeFragment.selectedPage names. */
    public static void showProducts() {
        UserMainFragment.pendingTab = "COUPON_TYPE";
        // Index 0 is UserMain.
        tabHost.setCurrentTab(0);
        highlightMemberTab();
    }

    /** A member with no store chosen yet ("bind a store"): the member centre's profile page, where the store is chosen. */
    public static void startBinding() {
        UserMainFragment.pendingTab = "USEREDIT";
        tabHost.setCurrentTab(0);
        highlightMemberTab();
    }

    public static void showMessages() {
        HomeTabsFragment.addTab(NewsUserInfoFragment.class, "NEWS_USER_INFO");
    }

    /** After a login: the home page. */
    public static void goHome() {
        highlightHomeTab();
        HomeTabsFragment.showHome();
    }

    /** The side menu's login button shows logout while a member is logged in. */
    public static void refreshLoginState() {
        boolean loggedIn = userPrefs.getBoolean("account_login", false);
        instance.loginNavButton.setImageResource(loggedIn ? R.drawable.btn_logout_nav : R.drawable.btn_login_nav);
    }

    /** The welcome screen has closed: the home page shows. */
    public static void onHelloFinished() {
        highlightHomeTab();
    }
}
