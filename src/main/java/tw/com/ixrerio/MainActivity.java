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
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.base.AnnouncementDialogTask;
import app.base.AnnouncementTask;
import app.base.AppDialogs;
import app.base.DisabledFeatureClickListener;
import app.base.DismissClickListener;
import app.base.MainDrawerToggle;
import app.base.NetworkErrorTask;
import app.base.PermissionRequestOnDismissListener;
import app.base.PushClickTask;
import app.base.SideMenuClickListener;
import app.base.StoreNavClickListener;
import app.base.VersionCheckTask;
import app.base.VersionCompareTask;
import app.storelocator.StoreLocatorFragment;
import app.util.AnalyticsTracker;
import app.util.JsonHelper;
import tw.com.kingcomeglasses.R;

/**
 * The app's start: the side drawer, the tab host with the bottom navigation, the start-up tasks and the saved login.
 */
public class MainActivity extends AppCompatActivity {
    public static MainActivity instance;
    public static FragmentTabHost tabHost;
    public static String lastTabTag;
    public static ImageView homeButton, newsButton, memberButton, trackButton, storeButton;
    public static SharedPreferences userPrefs;
    public static JSONObject errorJson;
    public static String memberStatus;
    public static AlertDialog announcementDialog;
    public static AlertDialog popupDialog;
    public static Object pendingAction;
    public static CallbackManager callbackManager = CallbackManager.Factory.create();

    public AnalyticsTracker analyticsTracker = new AnalyticsTracker();
    public JsonHelper jsonHelper = new JsonHelper();
    public int resultCode;
    public String apiUrl;
    public String logTag = "MainActivity";
    public String rm, mag;
    public Runnable resultRunnable;
    public Runnable versionCompareRunnable;
    public String latestVersion, forceUpdate;
    public ImageView loginNavButton;
    public DrawerLayout drawerLayout;
    public MainDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                drawerLayout.closeDrawers();
                if (userPrefs.getBoolean("account_login", false)) {
                    userPrefs.edit().clear().commit();
                    loginNavButton.setImageResource(R.drawable.btn_login_nav);
                }
                showLogin();
            }
        });

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        addTab("UserMain", Fragment.class);
        addTab("News", Fragment.class);
        addTab("HomeMain", Fragment.class);
        addTab("Store", StoreLocatorFragment.class);
        addTab("Rule", Fragment.class);
        addTab("Private", Fragment.class);
        tabHost.setCurrentTab(2);

        homeButton = (ImageView) findViewById(R.id.iv_home);
        newsButton = (ImageView) findViewById(R.id.iv_news);
        memberButton = (ImageView) findViewById(R.id.iv_member);
        trackButton = (ImageView) findViewById(R.id.iv_track);
        storeButton = (ImageView) findViewById(R.id.iv_store);
        findViewById(R.id.iv_menu).setOnClickListener(new SideMenuClickListener(this));
        newsButton.setOnClickListener(new DisabledFeatureClickListener(this));
        trackButton.setOnClickListener(new DisabledFeatureClickListener(this));
        storeButton.setOnClickListener(new StoreNavClickListener(this));

        askPermissions();
        startUpTasks();
    }

    private void addTab(String tag, Class<?> fragment) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag), fragment, null);
    }

    /** Explains the permissions first; dismissing the explanation asks for them (request code 1). */
    private void askPermissions() {
        ArrayList<String> permissions = new ArrayList<String>();
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE}) {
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
        popupDialog.setOnDismissListener(new PermissionRequestOnDismissListener(this, permissions));
        popupDialog.show();
    }

    /** Version check, then the announcement, then the push click: one at a time, as they share resultCode. */
    private void startUpTasks() {
        final String[] types = new String[1];
        final String[] images = new String[1];
        final String[] titles = new String[1];
        final String[] endTimes = new String[1];
        final MainActivity activity = this;
        versionCompareRunnable = new Runnable() {
            @Override
            public void run() {
                new VersionCompareTask(activity).run();
                resultCode = 0;
                resultRunnable = new Runnable() {
                    @Override
                    public void run() {
                        new AnnouncementDialogTask(activity, images, types).run();
                        handleIntent(getIntent());
                    }
                };
                new Thread(new AnnouncementTask(activity, types, images, titles, endTimes)).start();
            }
        };
        resultCode = 0;
        new Thread(new VersionCheckTask(this)).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** An intent from a push carries its message id as "mid": the click is reported to the server. */
    public static void handleIntent(Intent intent) {
        int mid = intent == null ? 0 : intent.getIntExtra("mid", 0);
        if (mid > 0) {
            intent.removeExtra("mid");
            instance.resultCode = 0;
            instance.resultRunnable = new NetworkErrorTask(instance);
            new Thread(new PushClickTask(instance, mid)).start();
        }
    }

    /** Keeps the member's login: the token (an empty one keeps the saved token) and every field of info. */
    public static void saveLogin(String token, JSONObject info) {
        SharedPreferences.Editor editor = instance.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        if (token != null && !token.isEmpty()) {
            editor.putString("token", token);
        }
        editor.putBoolean("account_login", true);
        if (info != null) {
            Iterator<String> keys = info.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                editor.putString(key, info.optString(key));
            }
        }
        editor.commit();
        pendingAction = null;
    }

    /** Facebook log-in; on success a Graph "me" request runs FacebookBindingCallback (binding or login by action). */
    public static void facebookLogin(boolean bindingFlag, String action) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookRequestListener(bindingFlag, action));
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
            // To join once app.member and app.member2 compile (FacebookBindingCallback needs them):
            // GraphRequest.newGraphPathRequest(loginResult.getAccessToken(), "me", new FacebookBindingCallback(this)).executeAsync();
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
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void openSideMenu() {
        instance.drawerLayout.openDrawer(Gravity.START);
    }

    public static void showLogin() {
    }

    public static void highlightHomeTab() {
        highlight(homeButton);
    }

    public static void highlightMemberTab() {
        highlight(memberButton);
    }

    private static void highlight(ImageView button) {
        homeButton.setImageResource(button == homeButton ? R.drawable.btn_home_hover : R.drawable.btn_home);
        newsButton.setImageResource(R.drawable.btn_news);
        memberButton.setImageResource(button == memberButton ? R.drawable.btn_member_hover : R.drawable.btn_member);
        trackButton.setImageResource(R.drawable.btn_track);
        storeButton.setImageResource(R.drawable.btn_store);
    }

    // issue 9
    /** The store tab asks for the location on this activity (request code 1): its answer goes on to the tab. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment store = getSupportFragmentManager().findFragmentByTag("Store");
        if (store != null) {
            store.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
