// Stand-in for firebase-auth internal SmsRetrieverHelper (not served here); only the members the app's library files call.
package phone.auth;

import com.google.android.gms.common.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class PhoneAuthManager {
    public static final Logger logger = new Logger("SmsRetrieverHelper");
    public final Map<String, SmsRequestState> requests = new HashMap<>();

    public abstract void completeRequest(String phoneNumber);

    public abstract void startTimeout(String phoneNumber);

    public abstract void deliverSmsCode(String phoneNumber);

    public void removeRequest(String phoneNumber) { requests.remove(phoneNumber); }

    public static void deliverSmsCode(PhoneAuthManager manager, String phoneNumber) { manager.deliverSmsCode(phoneNumber); }
}
