/*
 * Turns the outcome left on the intro activity into UI. Code 1 opens the slots play screen and
 * closes the intro. Code 999 logs out on the token error code and otherwise shows the server
 * message. Code 2 shows a one-button dialog whose OK returns to the game index. Codes 4 and 8 show
 * the network error text. It reads errorCode, message and dialog2 from the activity as well as the
 * code.
 */
package app.game;

import app.base.AppDialogs;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tw.com.ixrerio.GameSlots.GameSlotsPlayActivity;
import tw.com.ixrerio.GameUtil.GameIndexActivity;
import tw.com.ixrerio.GameUtil.GameIntroActivity;
import tw.com.kingcomeglasses.R;

/**
 * This dispatches on the code left in resultCode by CanJoinGameRequest and must run on the UI
 * thread. Codes it doesn't list do nothing.
 */
public class GameIntroResultHandler implements Runnable {
    public final GameIntroActivity activity;
    
    public GameIntroResultHandler(GameIntroActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        switch (activity.resultCode) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity.selfActivity, GameSlotsPlayActivity.class);
                activity.startActivity(intent);
                // Finishing after starting the play screen takes the intro off the back stack.
                activity.finish();
                break;
            case 999:
                // Only the token error code leads to logout and restart; every other server error
                // just shows its message.
                if (activity.errorCode.equals(activity.selfActivity.getResources().getString(R.string.err_code_token))) {
                    AppDialogs.logoutAndRestart(activity.selfActivity);
                } else {
                    AppDialogs.showOneButtonDialog(activity.selfActivity, activity.message);
                }
                break;
            case 2: {
                View view = View.inflate(activity.selfActivity, R.layout.dialog_one_btn, null);
                TextView textView1 = view.findViewById(R.id.dialog_content);
                textView1.setText(activity.message);
                Button okButton = view.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The handler closes the dialog through dialog2, the field set when it was
                        // shown, then clears the stack back to the game index.
                        activity.dialog2.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity.selfActivity, GameIndexActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.selfActivity);
                builder.setView(view);
                builder.create();
                // The show is skipped while an earlier dialog2 is still up or the activity is
                // finishing, so duplicates don't stack and nothing is shown for an activity that
                // is closing.
                if ((activity.dialog2 == null || !activity.dialog2.isShowing()) && !activity.selfActivity.isFinishing()) {
                    activity.dialog2 = builder.show();
                }
                break;
            }
            case 4:
            case 8:
                AppDialogs.showOneButtonDialog(activity.selfActivity, activity.selfActivity.getResources().getString(R.string.err_network));
                break;
        }
    }
}
