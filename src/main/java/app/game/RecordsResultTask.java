package app.game;

import app.base.AppDialogs;

import tw.com.ixrerio.GameUtil.GameRecordsActivity;
import tw.com.kingcomeglasses.R;

/**
 * Acts on the activity's resultCode after a records request. Values other than
 * 1, 4, 8 and 999 do nothing. Case 1 replaces the list adapter, so this must run on the thread
 * that owns the views.
 */
public class RecordsResultTask implements Runnable {
    public final GameRecordsActivity activity;

    public RecordsResultTask(GameRecordsActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (activity.resultCode){
            case 1:
                activity.adapter = new RecordsAdapter(this.activity.selfActivity, this.activity.json);
                activity.recordsList.setAdapter(activity.adapter);
                break;
            case 4:
                AppDialogs.showOneButtonDialog(this.activity.selfActivity, activity.selfActivity.getResources().getString(R.string.err_network));
                break;
            case 8:
                AppDialogs.showOneButtonDialog(this.activity.selfActivity, activity.selfActivity.getResources().getString(R.string.err_network));
                break;
            case 999:
                // For code 999, the token error text signs the user out and restarts. Any other
                // text is shown to the user as it is.
                if (GameRecordsActivity.errorCode.equals(activity.selfActivity.getResources().getString(R.string.err_code_token))) {
                    AppDialogs.logoutAndRestart(this.activity.selfActivity);
                } else {
                    AppDialogs.showOneButtonDialog(this.activity.selfActivity, GameRecordsActivity.errorMessage);
                }
                break;
        }
    }
}
