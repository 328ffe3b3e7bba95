package app.member2;

import android.content.Intent;
import android.view.View;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

public class PrizeResultUiTask implements Runnable {

    public final PromoCodeFragment state;

    public PrizeResultUiTask(PromoCodeFragment state) {
        this.state = state;
    }

    @Override
    public void run() {
        switch (state.resultCode) {
            case 1:
                Intent it = new Intent();
                if (state.status.equals("true")) {
                    //成功
                    state.codeInput.setText(state.code);
                    state.codeInput.setEnabled(false);
                    state.sendButton.setVisibility(View.GONE);
                    it.setClass(state.activity, PopKnowActivity.class);
                    it.putExtra("status", "DOING_PRMO_YES");
                    it.putExtra("message2", state.errorMessage);
                } else {
                    //失敗
                    it.setClass(state.activity, PopKnowActivity.class);
                    it.putExtra("status", "DOING_PRMO_ERR");
                    it.putExtra("message2", state.errorMessage);
                }
                state.activity.startActivity(it);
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
