/*
 * Member home page that reloads the coupon count and the member profile each time it resumes.
 * onResume starts a CouponFetcher and a UserInfoTask on separate background threads. Each writes
 * its result into this fragment's fields and then posts its paired UI runnable to display it. The
 * view is inflated once and reused on later onCreateView calls. Its buttons open the edit,
 * warranty, account binding and coupon pages as UserMainFragment tabs, or call MainActivity
 * directly.
 */
package app.member2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class UserFragment extends BaseFragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only logs when the result is OK; the returned Intent is not read.
        if (resultCode == Activity.RESULT_OK) {
            Log.d("err","errrrrrrr");
        }
    }

    public View rootView;
    public String requestUrl = "";
    public SharedPreferences prefs;
    public JsonHelper jsonHelper = new JsonHelper();
    /**
     * UserInfoTask's outcome, read by UserInfoDisplayTask: 1 for success, 999 for a server error,
     * 8 for no reply, 4 for an exception, and 0 before a run finishes.
     */
    public int state = 0;
    public int resultCode = 0;
    public String logTag = "User1Fragment";
    /**
     * Static, so the last profile error is shared by every instance; UserInfoDisplayTask reads
     * these through the class.
     */
    public static String lastErrorCode = "";
    public static String lastErrorMessage = "";
    /**
     * Holds the reply's "error" object, or null when the reply had none.
     */
    public static JSONObject errorInfo;
    public Activity activity;

    public String userName = "";
    public String city = "";
    public String town = "";
    public String points = "";
    public String expPoints = "";
    public JSONArray list = new JSONArray();

    public TextView nameView, pointsView, expPointsView, couponPointView;
    /**
     * The reply's "info" object, later passed to MainActivity.saveLogin when it is displayed.
     */
    public JSONObject info;

    @Override
    public void onResume() {
        super.onResume();
        // The two background tasks run concurrently, so each reports through its own field:
        // CouponFetcher through resultCode, UserInfoTask through state.
        resultCode = 0;
        // The loading dialog is shown before each of the two tasks; each task dismisses it when
        // its request ends.
        LoadingDialog.show(activity);
        couponTask = new CouponFetcher(this);
        // The UI runnable must exist before the thread starts, because the task posts it when it
        // finishes.
        couponUiTask = new CouponCountUiTask(this);
        (new Thread(null, couponTask, "MagentoBackground")).start();


        state = 0;
        LoadingDialog.show(activity);
        userInfoTask = new UserInfoTask(this);
        // Created before its thread starts, because UserInfoTask posts fragment.showUserTask to
        // the UI thread when it ends.
        showUserTask = new UserInfoDisplayTask(this);
        (new Thread(null, userInfoTask, "MagentoBackground")).start();

    }

    /**
     * Assigned only in onResume, so they are null until the first resume.
     */
    public Runnable couponTask;
    public Runnable couponUiTask;

    public Runnable userInfoTask;
    public Runnable showUserTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResume and the background tasks use this field. The fragment lifecycle calls
        // onCreateView before onResume, so it is set by then.
        activity = getActivity();
        // Static flag on MemberEditActivity, set each time this view is created.
        MemberEditActivity.pendingSelection = true;
        //只建立一次畫面，之後重複使用
        if (rootView == null) {
            // Inflated with a null parent, so layout params from a container are not applied to
            // the root.
            rootView = inflater.inflate(R.layout.fragment_user1_new, null);
            nameView = (TextView) rootView.findViewById(R.id.tv_m_name);
            pointsView = (TextView) rootView.findViewById(R.id.tv_m_points);
            expPointsView = (TextView) rootView.findViewById(R.id.tv_exp_points);
            couponPointView = (TextView) rootView.findViewById(R.id.tv_coupon_point);

            ImageView editImage = (ImageView) rootView.findViewById(R.id.iv_user_edit);
            editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserMainFragment.addTab(MemberEditActivity.class, "USEREDIT");
                }
            });

            ImageView pointSearchImage = (ImageView) rootView.findViewById(R.id.iv_point_search);
            pointSearchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.showPointSearch();
                }
            });

            ImageView warrantyImage = (ImageView) rootView.findViewById(R.id.iv_warranty);
            warrantyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserMainFragment.addTab(WarrantyCardListFragment.class, "WARRANT_CARD_LIST");
                }
            });

            ImageView changePwdImage = (ImageView) rootView.findViewById(R.id.iv_change_pwd);
            changePwdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserMainFragment.addTab(AccountBindingFragment.class, "ACC_SET_BINDING");
                }
            });

            ImageView doingImage = (ImageView) rootView.findViewById(R.id.iv_doing);
            doingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the static page index before switching pages, so the target page can
                    // read it.
                    CouponTypeFragment.selectedPage = 2;
                    MainActivity.showDoingPage();
                }
            });

            LinearLayout goProductLayout = (LinearLayout) rootView.findViewById(R.id.ll_go_product);
            goProductLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coupon page opens only when "account_login" is true in the "UserData"
                    // preferences; otherwise a login prompt is shown.
                    SharedPreferences prefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    boolean accountLogin = prefs.getBoolean("account_login", false);
                    if (accountLogin) {
                        CouponTypeFragment.selectedPage = 1;
                        UserMainFragment.addTab(CouponTypeFragment.class, "COUPON_TYPE");
                    } else {
                        showMessageDialog(activity, activity.getResources().getString(R.string.dialog_login1));
                    }
                }
            });
        }
        //把root拉出parent，方便重複使用
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view that still has a parent cannot be added to a new container, so the reused root is
        // detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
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
