/*
 * Handles completion of a Facebook Graph request by taking the current access token's user id and
 * passing it either to one of two account-binding routines or to login, as the listener's fields
 * decide.
 */
package tw.com.ixrerio;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import app.member.LoginFragment;
import app.member.RegisterBindingFragment;
import app.member2.AccountBindingFragment;

public class FacebookBindingCallback implements GraphRequest.Callback {
    public final MainActivity.FacebookRequestListener listener;

    public FacebookBindingCallback(MainActivity.FacebookRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            String thirdId = accessToken.getUserId() + "";

            // bindingFlag chooses binding over login, then action picks the binding routine; an
            // action matching none of the three strings does nothing.
            if (listener.bindingFlag) {
                if (listener.action.equals("ACC_SET_BINDING")) {
                    AccountBindingFragment.bindAccount(1, thirdId);
                } else if (listener.action.equals("REGISTER_BINDING") ||
                        listener.action.equals("REGISTER_BINDING_CARD")) {
                    RegisterBindingFragment.bindAccount(1, thirdId);
                }
            } else {
                LoginFragment.startLogin(1, thirdId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
