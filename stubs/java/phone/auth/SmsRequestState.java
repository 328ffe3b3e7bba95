// Stand-in for firebase-auth internal SMS code request state (not served here); only the members the app's library files call.
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzwc;

import java.util.ArrayList;
import java.util.List;

public class SmsRequestState {
    public final List<zzwc> callbacks = new ArrayList<>();
    public boolean codeSent;
    public String verificationId;
    public long timeout;
    public boolean autoRetrieve;
    public String smsCode;
}
