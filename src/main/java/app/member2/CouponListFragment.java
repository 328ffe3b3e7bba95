/*
 * Lists the member's coupons in a RecyclerView. Each onCreateView shows the loading dialog, clears
 * resultCode, creates a fresh CouponListFetcher and CouponListUiUpdater, and starts the fetcher on
 * a new thread. The fetcher then posts the updater back to the UI thread, which fills the list
 * from responseJson.
 */
package app.member2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import app.base.BaseFragment;
import app.util.JsonHelper;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class CouponListFragment extends BaseFragment {

    public View rootView;

    public RecyclerView couponList;
    public CouponListFragment() {

    }

    public String baseUrl="";
    public SharedPreferences prefs;
    public JsonHelper jsonHelper = new JsonHelper();
    /**
     * Stays 0 until the fetch ends, then becomes 1, 4, 8 or 999 as set by CouponListFetcher and
     * read by CouponListUiUpdater.
     */
    public int resultCode = 0;
    public Activity activity;


    public Runnable fetchTask;
    public Runnable uiTask;

    public String logTag = "CouponListFragment";

    public JSONObject responseJson;

    /**
     * Static, so the last error is shared by every instance of this fragment.
     */
    public static String errorCode="",errorMessage="";
    public static JSONObject errorObject;


    public void onAttach(Context context){
        super.onAttach(context);
        this.activity = getActivity();

    }

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    public void onDetach(){
        super.onDetach();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle){
        this.activity = getActivity();
        // The view is inflated only once per fragment instance and reused when the view is
        // recreated, but the fetch still runs every time.
        if(this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_coupon_list, null);
            couponList = (RecyclerView) this.rootView.findViewById(R.id.rv_list);
            this.rootView.findViewById(R.id.rl_1).setVisibility(View.GONE);
        }

        resultCode=0;
        LoadingDialog.show(activity);
        fetchTask = new CouponListFetcher(this);
        uiTask = new CouponListUiUpdater(this);
        Thread thread = new Thread(null, fetchTask, "MagentoBackground");
        thread.start();
        // A kept rootView may still be attached to an old parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

}
