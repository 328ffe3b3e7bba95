/*
 * Home screen fragment that, on each resume, starts three background loads (advertisements, home
 * data, coupons), each paired with a UI-thread runnable for its result. Each load resets its own
 * status field to 0 first, and the handlers read those fields and other state from this instance.
 * The list view, activity, store-contact button and store handle are static, so refreshList and
 * updateStoreLineVisibility work only after onCreateView has set them.
 */
package app.member;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.kingcomeglasses.R;

import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import app.util.AnalyticsTracker;

public class HomeFragment extends BaseFragment {
    // Variables
    public View rootView;
    public static RecyclerView listView;
    public static HomeAdapter listAdapter;
    public static Activity activity;
    public static SharedPreferences userPrefs;
    public static String logTag = "Home1Fragment";
    public String rmKey = "";
    public String magKey = "";
    public static JsonHelper jsonHelper = new JsonHelper();
    public String errorMessage = "";
    public static String errorCode = "";
    public static String responseStatus = "";
    public int messageCountStatus = 0;
    public JSONArray newsList;
    public JSONArray videoList;
    public JSONArray banners;
    /**
     * Starts as an empty array, so its length() is 0 until a load replaces it.
     */
    public JSONArray couponList = new JSONArray();
    public String messageCount = "0";
    public Runnable messageCountRequest;
    public Runnable messageCountUpdater;
    public Runnable couponRequest;
    public Runnable couponUpdater;
    public JSONArray promoList;
    public static AnalyticsTracker tracker = new AnalyticsTracker();

    /**
     * Load status codes, each reset to 0 in onResume before its background thread starts.
     */
    public int dataStatus = 0;
    public int adStatus = 0;
    public int couponStatus = 0;
    public Runnable homeRequest;
    public Runnable homeUpdater;
    public Runnable adRequest;
    public Runnable adUpdater;
    public static String storeLine = "";
    public static String requestUrl = "";
    public static JSONObject errorJson;
    public static Runnable eyeSmartLinkTask;
    public static ImageView addLineButton;

    @Override
    public void onResume() {
        super.onResume();

        refreshList();

        // Request advertise data then update
        adStatus = 0;
        // The loading dialog is shown once per load, three times in all; HomeAdRequest dismisses
        // it when its response arrives or fails.
        LoadingDialog.show(activity);

        // Load advertises
        adRequest = new HomeAdRequest(this);
        // Each updater is assigned before its thread starts, because HomeAdRequest posts
        // state.adUpdater when it finishes; the home and coupon loads use the same pairing.
        adUpdater = new HomeAdResultHandler(this);
        new Thread(null, adRequest, "MagentoBackground").start();

        // Load home data
        dataStatus = 0;
        LoadingDialog.show(activity);

        homeRequest = new MainAdTask(this);

        homeUpdater = new HomeListSetupTask(this);

        new Thread(null, homeRequest, "MagentoBackground").start();

        // Load coupons
        couponStatus = 0;
        LoadingDialog.show(activity);

        couponRequest = new CouponListTask(this);

        couponUpdater = new CouponListResultHandler(this);

        new Thread(null, couponRequest, "MagentoBackground").start();
    }

    /**
     * Static so it can be called without an instance; it needs listView and addLineButton from
     * onCreateView and only redraws when an adapter is attached.
     */
    public static void refreshList() {
        if (listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
        updateStoreLineVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The view tree is inflated once and kept across onCreateView calls, so the layout manager
        // and click listener are set only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home1, null);

            listView = rootView.findViewById(R.id.rv_list);
            listView.setLayoutManager(new LinearLayoutManager(activity));

            addLineButton = rootView.findViewById(R.id.iv_addline);
            addLineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // storeLine holds the value last read by updateStoreLineVisibility, which
                    // hides this button when it is empty.
                    Uri uri = Uri.parse("http://line.me/ti/p/@" + storeLine);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

        userPrefs = activity.getSharedPreferences("UserData", 0);

        // Remove rootView from parent, or will get "IllegalStateException"
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public static void updateStoreLineVisibility() {
        SharedPreferences userPrefs = activity.getSharedPreferences("UserData", 0);
        // Reads the handle from the m_store_line preference on every call; an empty value hides
        // the button, any other value shows it.
        storeLine = userPrefs.getString("m_store_line", "");
        if (storeLine == null || storeLine.isEmpty()) {
            addLineButton.setVisibility(View.GONE);
        } else {
            addLineButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
