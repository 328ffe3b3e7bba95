/*
 * Acts on QueryUserIdFragment.resultCode on the UI thread: for 1 it opens the end screen when the
 * server status is "true" and passes the returned target as the contact, otherwise shows the
 * server message; 4 or 8 show a network error; 999 logs out on a token error code or shows the
 * message. Code 0 does nothing.
 */
package app.member;

import tw.com.kingcomeglasses.R;

import app.base.BaseFragment;

public class QueryUserIdResultHandler implements Runnable {
    public final QueryUserIdFragment state;

    public QueryUserIdResultHandler(QueryUserIdFragment fragment) {
        state = fragment;
    }

    public void run() {
        switch (QueryUserIdFragment.resultCode) {
            case 1:
                // status is compared as the exact text "true", so any other value, including an
                // empty one, shows resultMessage instead.
                if (state.status.equals("true")) {
                    HomeTabsFragment.addTab(app.member.QueryUserIdEndFragment.class, "QUERYUSERID_END");

                    QueryUserIdEndFragment.userContact = state.target;
                } else {
                    BaseFragment.showMessageDialog(QueryUserIdFragment.currentActivity, QueryUserIdFragment.resultMessage);
                }
                break;
            case 4:
            case 8:
                BaseFragment.showMessageDialog(QueryUserIdFragment.currentActivity, QueryUserIdFragment.currentActivity.getResources().getString(R.string.err_network));
                break;
            case 999:
                if (ErrorCodeChecker.matchesResource(QueryUserIdFragment.currentActivity,R.string.err_code_token, QueryUserIdFragment.errorCode)) {
                    BaseFragment.logout(QueryUserIdFragment.currentActivity);
                } else {
                    BaseFragment.showMessageDialog(QueryUserIdFragment.currentActivity, QueryUserIdFragment.resultMessage);
                }
                break;
        }
    }
}
