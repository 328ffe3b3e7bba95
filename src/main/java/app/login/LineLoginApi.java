package app.login;

import android.content.Context;
import android.content.Intent;

import model.ResponseCode;
import model.LineApiError;

import startup.SdkInitializer;

import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import java.util.concurrent.Executors;

/**
 * The LINE Login API.
 */
public class LineLoginApi {
    public static Intent createLoginIntent(Context context, String channelId) {
        AuthenticationConfig config = new AuthenticationConfig.Builder(channelId).build();
        // The caller passes an empty permissions array, so the "permissions" extra is always
        // present and never null.
        return newAuthenticationActivityIntent(context, config, new String[0]);
    }
    
    private static Intent newAuthenticationActivityIntent(
            Context context,
            AuthenticationConfig config,
            String[] permissions) {
        // Starts the one-time background initialization on first use.
        if (!SdkInitializer.initialized) {
            SdkInitializer.initialized = true;
            // The application context goes to the background task, so the calling context isn't
            // held by it.
            Executors.newSingleThreadExecutor().execute(new SdkInitializer.InitTask(context.getApplicationContext()));
        }
        Intent intent = newAuthenticationActivityIntent(context, config);
        intent.putExtra("permissions", permissions);
        return intent;
    }
    
    private static Intent newAuthenticationActivityIntent(Context context, AuthenticationConfig authenticationConfig) {
        Intent intent = new Intent(context, LineAuthenticationActivity.class);
        intent.putExtra("authentication_config", authenticationConfig);
        return intent;
    }
    
    /**
     * Helper function that extracts authentication result from callback intent.
     * It returns {@link LineLoginResult} built from callback intent.
     * <p>
     * If callback intent is null or callback intent has no {@link LineLoginResult},
     * the returned fallback {@link LineLoginResult} will have
     * -1 as errorCode and
     * {@link ResponseCode#INTERNAL_ERROR} as responseCode.
     * Otherwise extracted {@link LineLoginResult} is returned.
     */
    public static LineLoginResult parseLoginResult(Intent callbackIntent) {
        // A null intent and a missing result both map to INTERNAL_ERROR with error code -1. The
        // messages differ so the two cases can be told apart.
        if (callbackIntent == null) {
            return new LineLoginResult(ResponseCode.INTERNAL_ERROR, new LineApiError(-1, "Callback intent is null"));
        }
        // The key must match the one the authentication activity uses when it returns its result.
        LineLoginResult loginResult = callbackIntent.getParcelableExtra("authentication_result");
        if (loginResult == null) {
            return new LineLoginResult(ResponseCode.INTERNAL_ERROR, new LineApiError(-1, "Authentication result is not found."));
        }
        return loginResult;
    }
}
