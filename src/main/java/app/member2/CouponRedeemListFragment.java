/*
 * Shows the coupon redeem list and can start a redeem-all request. Each onResume shows the loading
 * dialog and runs LoadCouponListTask on a new thread. That task fills a one-element array and sets
 * resultCode, then posts LoadCouponListResultTask to the UI thread, which reads the same array and
 * code to build the list adapter or show an error. Tapping the redeem-all text starts
 * RedeemAllCouponTask on its own thread, with RedeemResultHandler as its result task. The static
 * error fields are shared by every instance of this fragment.
 */
package app.member2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class CouponRedeemListFragment extends BaseFragment {
    public Activity activity;

    public View fragmentView;
    public SharedPreferences prefs;
    public String url = "";
    public JsonHelper jsonHelper = new JsonHelper();
    public int resultCode = 0;
    public String message = "";
    /**
     * Static, so the error code and message last written by any instance's list request are the
     * ones LoadCouponListResultTask reads.
     */
    public static String errorCode = "";
    public static String errorMessage = "";
    public String TAG = "CouponRedeemListFragment";
    public String statusText = "";

    public static JSONObject errorJson;

    public RecyclerView rvList;

    public Runnable getCouponListTask;
    public Runnable getCouponListResultTask;
    public Runnable redeemAllTask;
    public Runnable redeemAllResultTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shared by the two tasks: the request task stores the parsed response in slot 0, and the
        // result task builds the adapter from that slot.
        final JSONObject[] result = new JSONObject[1];
        // Cleared before the request. LoadCouponListTask sets it to 1, 4, 8 or 999 before the
        // result task switches on it.
        resultCode = 0;
        LoadingDialog.show(activity);
        // Both tasks are assigned before the thread starts, because the request task ends by
        // posting owner.getCouponListResultTask to the UI thread.
        getCouponListTask = new LoadCouponListTask(CouponRedeemListFragment.this, result);
        getCouponListResultTask = new LoadCouponListResultTask(CouponRedeemListFragment.this, result);

        Thread thread = new Thread(null, getCouponListTask, "MagentoBackground");
        thread.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        // The view is inflated and wired only once. Later calls reuse it, so rvList and the click
        // listener stay bound to the first inflation.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_coupon_list, null); // 實例化

            rvList = fragmentView.findViewById(R.id.rv_list);


            fragmentView.findViewById(R.id.rl_1).setVisibility(View.VISIBLE);

            TextView tvRedeemAll = fragmentView.findViewById(R.id.tv_redeem_all);
            tvRedeemAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This result array is passed only to the request task; RedeemResultHandler
                    // does not receive it.
                    final JSONObject[] result = new JSONObject[1];
                    resultCode = 0;
                    LoadingDialog.show(activity);
                    // The redeem tasks get their own Runnable fields, so getCouponListResultTask
                    // is left as it was.
                    redeemAllTask = new RedeemAllCouponTask(CouponRedeemListFragment.this, result);
                    redeemAllResultTask = new RedeemResultHandler(CouponRedeemListFragment.this);

                    Thread thread = new Thread(null, redeemAllTask, "MagentoBackground");
                    thread.start();
                }
            });
        }

        // A reused view may still be attached to the container from an earlier creation. Android
        // throws when a view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }


        return fragmentView;
    }
}
