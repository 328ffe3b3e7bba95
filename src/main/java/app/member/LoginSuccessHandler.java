/*
 * Handles the login result on the UI thread: on loadState 1 it saves the token and member info
 * through MainActivity, clears its pending action and opens the card-binding tab; on 4 or 8 it
 * shows the network error. Code 999 has no case here, so a server-reported login error shows
 * nothing.
 */
package app.member;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

public class LoginSuccessHandler implements Runnable {
    public final MemberAddFragment state;

    public LoginSuccessHandler(MemberAddFragment fragment) {
        state = fragment;
    }

    public void run() {
        switch (state.loadState) {
            case 1:

                MainActivity.saveLogin(state.savedToken, state.userJson);
                MainActivity.pendingAction = null;

                // False: the binding page is opened by the member-card flow, not by registration.
                RegisterBindingFragment.bindingEnabled = false;
                HomeTabsFragment.addTab(app.member.RegisterBindingFragment.class, "REGISTER_BINDING_CARD");
                break;
            case 4:
            case 8:
                MessageHelper.showMessage(MemberAddFragment.activity, R.string.err_network, MemberAddFragment.activity);
                break;
        }
    }

}
