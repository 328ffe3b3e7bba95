/*
 * Final registration screen with two actions: one opens the rules through MainActivity.showRules,
 * and the other returns to the home tab. Its view is inflated once and kept in rootView. Before
 * being returned again, it is detached from any old parent. The keyboard is hidden when the
 * fragment stops.
 */
package app.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.base.BaseFragment;
import app.util.KeyboardUtil;
import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class RegisterEndFragment extends BaseFragment {
    public Activity activity;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Listeners are attached only on first inflation, since the same view and its listeners
        // are reused afterwards.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register_end, null);
            final ScrollView view = rootView.findViewById(R.id.scrollView);

            view.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);

            // 隱私權條款
            ImageView privacyView = rootView.findViewById(R.id.iv_go_rule);
            privacyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.showRules();
                }
            });

            // 回首頁
            ImageView goHomeView = rootView.findViewById(R.id.iv_go_home);
            goHomeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeTabsFragment.showHome();
                }
            });
        }

        // Detaching is needed because a view that still has a parent cannot be attached to the new
        // container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtil.hideKeyboard(activity);
    }

}
