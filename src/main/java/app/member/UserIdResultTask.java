/*
 * Runs on the UI thread after the forgot-password lookup and acts on
 * ForgotPasswordFragment.resultCode. On 1 it checks the owner's email and sms flags. If either is
 * "1", it stores a reset flag and opens the choose tab with the request parameters. If both are
 * "0", it opens the end tab with the account and password and shows PopKnowActivity. Any other
 * pair only shows the popup. Codes 4 and 8 show the network error. Code 999 logs out on a token
 * error code, or else shows the server message.
 */
package app.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import tw.com.ixrerio.View.PopKnowActivity;
import tw.com.kingcomeglasses.R;

import app.base.AppFlags;
import app.base.BaseFragment;

public class UserIdResultTask implements Runnable {

    public final ForgotPasswordFragment owner;

    public UserIdResultTask(ForgotPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (ForgotPasswordFragment.resultCode) {
            case 1:
                // Both flags are compared with equals on the owner's strings, so they must be
                // non-null when this runs.
                if (owner.email.equals("1") || owner.sms.equals("1")) {
                    SharedPreferences.Editor editor = ForgotPasswordFragment.currentActivity.getSharedPreferences("UserResetPwd", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("is_reset_pwd", true);
                    // commit writes the flag synchronously, so it is stored before the next tab
                    // opens.
                    editor.commit();
                    HomeTabsFragment.addTab(QueryUserIdFragment.class, "QUERYUSERID_CHOOSE");
                    QueryUserIdFragment.requestParams = owner.requestParams;
                } else if (owner.email.equals("0") && owner.sms.equals("0")) {
                    // The query method is set to the text "null", not to a null reference.
                    AppFlags.queryUserIdMethod = "null";
                    HomeTabsFragment.addTab(QueryUserIdEndFragment.class, "QUERYUSERID_END");
                    QueryUserIdEndFragment.userAccount = owner.account;
                    QueryUserIdEndFragment.userPassword = owner.password;

                    Intent intent = new Intent();
                    intent.setClass(ForgotPasswordFragment.currentActivity, PopKnowActivity.class);
                    intent.putExtra("status", owner.status);
                    intent.putExtra("message1", owner.message1);
                    intent.putExtra("message2", owner.message2);
                    owner.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ForgotPasswordFragment.currentActivity, PopKnowActivity.class);
                    intent.putExtra("status", owner.status);
                    intent.putExtra("message1", owner.message1);
                    intent.putExtra("message2", owner.message2);
                    owner.startActivity(intent);
                }
                break;
            case 4:
            case 8:
                BaseFragment.showMessageDialog(ForgotPasswordFragment.currentActivity, ForgotPasswordFragment.currentActivity.getResources().getString(R.string.err_network));
                break;

            case 999:
                // The error code is compared with the token error string from resources, and a
                // match ends the session.
                if (ErrorCodeChecker.matchesResource(ForgotPasswordFragment.currentActivity, R.string.err_code_token, ForgotPasswordFragment.errorCode)) {
                    BaseFragment.logout(ForgotPasswordFragment.currentActivity);
                } else {
                    BaseFragment.showMessageDialog(ForgotPasswordFragment.currentActivity, ForgotPasswordFragment.errorMessage);
                }
        }
    }
}
