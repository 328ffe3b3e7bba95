package app.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import tw.com.kingcomeglasses.R;

/**
 * MainActivity's "Rule" tab (the member terms) and "Private" tab (the privacy policy): the text of the one its tab
 * tag names.
 */
public class PolicyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment manager.
        View rootView = inflater.inflate(R.layout.fragment_policy, container, false);
        ((TextView) rootView.findViewById(R.id.tv_policy)).setText("Private".equals(getTag()) ? R.string.private_text : R.string.rule_text);
        return rootView;
    }
}
