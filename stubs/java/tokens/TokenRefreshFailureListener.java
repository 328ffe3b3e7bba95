// Stand-in for firebase-auth token refresh failure listener (not served here); only the members the app's library files call.
package tokens;

import com.google.android.gms.tasks.OnFailureListener;

import app.callbacks.DispatchRunnable;

public class TokenRefreshFailureListener implements OnFailureListener {
    public final DispatchRunnable refresh;

    public TokenRefreshFailureListener(DispatchRunnable refresh) { this.refresh = refresh; }

    @Override public void onFailure(Exception e) {
        TokenRefresher.logger.e("Failed to refresh token; " + e.getMessage());
    }
}
