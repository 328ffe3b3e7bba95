/*
 * UI-thread half of the phone update. It reads the resultCode, message and errorCode that
 * UpdatePhoneTask left on the fragment. It then shows a PopKnowActivity popup or a message dialog,
 * or logs out. Every screen action goes through the static PhoneEditFragment.activity.
 */
package app.member2;

import android.content.Intent;

import app.base.BaseFragment;
import app.member.ErrorCodeChecker;
import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

public class UpdatePhoneResultTask implements Runnable {
    public final PhoneEditFragment owner;

    public UpdatePhoneResultTask(PhoneEditFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent;
        switch (owner.resultCode) {
            // Code 1 means the server status was exactly "true". The server's msg becomes the
            // popup's main text.
            case 1:
                intent = new Intent();
                intent.setClass(PhoneEditFragment.activity, PopKnowActivity.class);
                intent.putExtra("status", "EDIT_DATA_OK");
                intent.putExtra("message1", owner.message);
                intent.putExtra("message2", "");
                PhoneEditFragment.activity.startActivity(intent);
                break;
            // Code 2 covers any other status. The fixed text becomes the first line and the
            // server's msg goes into message2.
            case 2:
                intent = new Intent();
                intent.setClass(PhoneEditFragment.activity, PopKnowActivity.class);
                intent.putExtra("status", "EDIT_DATA_ERR");
                intent.putExtra("message1", "修改失敗");
                intent.putExtra("message2", owner.message);
                PhoneEditFragment.activity.startActivity(intent);
                break;
            // Codes 4 (exception) and 8 (null reply) show the same network error.
            case 4: // network error
                BaseFragment.showMessageDialog(PhoneEditFragment.activity, PhoneEditFragment.activity.getResources().getString(R.string.err_network));
                break;
            case 8: // empty response
                BaseFragment.showMessageDialog(PhoneEditFragment.activity, PhoneEditFragment.activity.getResources().getString(R.string.err_network));
                break;
            case 999:
                // Here message holds the error object's message, not msg. A code equal to the
                // token error resource logs out instead of showing it. A resultCode outside the
                // listed cases changes nothing on screen.
                if (ErrorCodeChecker.matchesResource(PhoneEditFragment.activity, R.string.err_code_token, owner.errorCode)) {
                    BaseFragment.logout(PhoneEditFragment.activity);
                } else {
                    BaseFragment.showMessageDialog(PhoneEditFragment.activity, owner.message);
                }
                break;
        }
    }
}
