/*
 * Runs on the UI thread after a registration request and acts on the registerStatus that the
 * request left on the shared RegisterFragment. Status 1 starts the follow-up login request on a
 * background thread. Status 4 or 8 shows a network error. Status 999 either logs out on a token
 * error or shows the server's message. Status 2 and any other value do nothing.
 */
package app.member;

import app.base.BaseFragment;
import app.util.LoadingDialog;
import tw.com.kingcomeglasses.R;

public class AddMemberResultHandler implements Runnable {
    /**
     * The shared fragment that carries the status, the error code and message, and the task
     * objects between threads.
     */
    public final RegisterFragment state;

    public AddMemberResultHandler(RegisterFragment state) {
        this.state = state;
    }

    @Override
    public void run() {
        switch (state.registerStatus) {
            case 1:
                // The status is cleared before the login step starts, so running this handler
                // again on the same status cannot launch the step twice.
                state.registerStatus = 0;
                //顯示loading動畫
                LoadingDialog.show(RegisterFragment.activity);
                //建立LoginRequest2與RegisterResultHandler，並在背景執行LoginRequest2
                state.registerTask = new RegisterLoginRequest(state);
                // Both tasks are stored on the shared fragment before the thread starts.
                state.registerUiTask = new RegisterResultHandler(state);

                new Thread(null, state.registerTask, "MagentoBackground").start();
                break;

            case 2: //無資料
                break;

            // Done with an error.
            case 4:
            // Status 4 is an exception during the request and 8 is a null response from
            // AddMemberRequest; both show the same network error.
            case 8:
                BaseFragment.showMessageDialog(RegisterFragment.activity,
                        RegisterFragment.activity.getResources().getString(R.string.err_network));
                break;

            // Status 999 means the server reported an error, with its code and text in
            // state.errorCode and state.errorMessage.
            case 999:
                //根據 key 判斷是否為 Token Expired 的訊息
                boolean isTokenError = ErrorCodeChecker.matchesResource(
                        RegisterFragment.activity,
                        R.string.err_code_token,
                        state.errorCode
                );

                // An expired token ends the session instead of showing the raw server message.
                if (isTokenError) {
                    BaseFragment.logout(RegisterFragment.activity);
                } else {
                    BaseFragment.showMessageDialog(RegisterFragment.activity, state.errorMessage);
                }

                break;
        }
    }
}
