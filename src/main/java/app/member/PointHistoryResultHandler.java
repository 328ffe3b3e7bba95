/*
 * Shows the point history result on the UI thread according to state.status: 1 fills or clears the
 * list, 4 or 8 show a network error dialog, and 999 logs out on a token error code or otherwise
 * shows PointSearchFragment.errorMessage.
 */
package app.member;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseFragment;

import tw.com.kingcomeglasses.R;

public class PointHistoryResultHandler implements Runnable {
    public final PointSearchFragment state;

    public PointHistoryResultHandler(PointSearchFragment fragment) {
        state = fragment;
    }

    public void run() {
        switch (state.status) {
            case 1:
                // An empty or null history clears the adapter so no rows from an earlier load
                // remain; otherwise a new layout manager and adapter are set on each success.
                if (state.history != null && state.history.length() > 0) {
                    state.recyclerView.setLayoutManager(new LinearLayoutManager(state.activity));
                    state.recyclerView.setAdapter(new PointSearchAdapter(state.activity, state.history));
                } else {
                    state.recyclerView.setAdapter(null);
                }
                break;
            case 4:
            case 8:
                BaseFragment.showMessageDialog(state.activity, state.activity.getResources().getString(R.string.err_network));
                break;
            case 999:
                if (ErrorCodeChecker.matchesResource(state.activity,R.string.err_code_token, PointSearchFragment.errorCode)) {
                    BaseFragment.logout(state.activity);
                } else {
                    BaseFragment.showMessageDialog(state.activity, PointSearchFragment.errorMessage);
                }
                break;
        }
    }

}
