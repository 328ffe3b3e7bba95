/*
 * Builds a menu screen of four image buttons, each of which opens a tab through
 * HomeTabsFragment.addTab with a fragment class and a label; the member-card button also sets
 * AppFlags.enabled first. The inflated view is kept in rootView and reused, so the listeners are
 * wired only on the first onCreateView. Every onCreateView, not just the first, starts an
 * AsyncTaskRunner whose callback dismisses LoadingDialog and calls MainActivity.refreshLoginState.
 */
package app.member;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import tw.com.kingcomeglasses.R;

import tw.com.ixrerio.MainActivity;

import app.base.AppFlags;
import app.base.BaseFragment;
import app.util.AsyncTaskRunner;
import app.util.TaskCallback;
import app.util.JsonHelper;
import app.util.LoadingDialog;

public class LoginMenuFragment extends BaseFragment {

    public View rootView;
    public static Activity activity;

    static {
        // Reading the static field forces JsonHelper's class to be initialized when this class
        // loads; the value itself is discarded.
        Object helper = JsonHelper.instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in a static field, so the last created instance of this fragment decides which
        // activity the task sees; onDestroy clears it.
        activity = getActivity();

        // Only the first call inflates; later calls return the same view, so state set on its
        // widgets survives the fragment being shown again.
        if (rootView == null) {
            rootView = inflater.inflate(tw.com.kingcomeglasses.R.layout.fragment_login_main, null);

            ScrollView scrollView = rootView.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            ImageView loginImgView = rootView.findViewById(tw.com.kingcomeglasses.R.id.iv_login);
            loginImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeTabsFragment.addTab(LoginFragment.class, "LOGIN");
                }
            });

            ImageView memberCardImgView = rootView.findViewById(tw.com.kingcomeglasses.R.id.iv_member_card);
            memberCardImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before addTab runs, so anything that addTab starts reads the flag as
                    // true.
                    AppFlags.enabled = true;
                    HomeTabsFragment.addTab(MemberQueryFragment.class, "MEMBER_CERD");
                }
            });

            ImageView registerImgView = rootView.findViewById(tw.com.kingcomeglasses.R.id.iv_register);
            registerImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeTabsFragment.addTab(RegisterFragment.class, "REGISTER");
                }
            });

            ImageView statusImgView = rootView.findViewById(tw.com.kingcomeglasses.R.id.iv_status);
            statusImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeTabsFragment.addTab(LoginStatusFragment.class, "LOGIN_STATUS");
                }
            });
        }

        // Run the background task and hide the loading dialog when it finishes
        TaskCallback callback = new TaskCallback () {
            @Override
            public void onComplete(Object result) {
                Log.d("Asynchronous task:", "" + result);
                LoadingDialog.dismiss();

                MainActivity.refreshLoginState();
            }
        };
        // Uses the static activity assigned at the top of this method, so the runner gets this
        // fragment's current host.
        new AsyncTaskRunner(callback, activity).execute();

        // 刪除其它Activity所附加的view
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // rootView is reused across calls and a View can have only one parent, so it is detached
        // from any earlier container before being returned.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only onCreateView reads the field, so the dead activity is not kept after the host goes.
        activity = null;
    }
}
