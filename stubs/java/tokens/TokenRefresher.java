// Stand-in for firebase-auth token refresher (not served here); only the members the app's library files call.
package tokens;

import com.google.android.gms.common.logging.Logger;

public class TokenRefresher {
    public static final Logger logger = new Logger("TokenRefresher", "FirebaseAuth:");
}
