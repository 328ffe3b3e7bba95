package app.member2;

import android.view.View;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.kingcomeglasses.R;

public class CanJoinResultUiTask implements Runnable {

    public final PromoCodeFragment state;

    public CanJoinResultUiTask(PromoCodeFragment state) {
        this.state = state;
    }

    @Override
    public void run() {
        switch (state.resultCode) {
            case 1:
                if (state.status.equals("true")) {
                    state.codeInput.setText("");
                    state.codeInput.setEnabled(true);
                    state.sendButton.setVisibility(View.VISIBLE);
                } else {
                    state.codeInput.setText(state.code);
                    state.codeInput.setEnabled(false);
                    state.sendButton.setVisibility(View.GONE);
                }
                break;

            case 999:
                if (ErrorCodeChecker.matchesResource(state.activity, R.string.err_code_token, state.errorCode)) {
                    BaseFragment.logout(state.activity);
                } else {
                    BaseFragment.showMessageDialog(state.activity, PromoCodeFragment.errorMessage);
                }
                break;

            case 4:
            case 8:
                BaseFragment.showMessageDialog(state.activity, state.activity.getResources().getString(R.string.err_network));
                break;
        }
    }
}
