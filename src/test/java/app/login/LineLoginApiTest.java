/*
 * Checks the LINE login helper in both directions. The intent it builds must target the SDK's
 * authentication activity, carry the channel id in a parcelable config under
 * "authentication_config", and hold an empty "permissions" array. The parser must read a result
 * intent back in three cases: a null intent gives INTERNAL_ERROR, an intent without
 * "authentication_result" gives an error message, and a parcelled success comes back equal to the
 * original.
 */
package app.login;

import static org.junit.Assert.*;

import android.content.Intent;

import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import model.LineCredential;
import model.LineProfile;
import model.ResponseCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineLoginApiTest {
    @Test public void loginIntentAndResults() {
        Intent intent = LineLoginApi.createLoginIntent(RuntimeEnvironment.getApplication(), "1234");
        assertEquals(LineAuthenticationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1234", ((AuthenticationConfig) intent.getParcelableExtra("authentication_config")).channelId);
        assertEquals(0, intent.getStringArrayExtra("permissions").length);

        assertEquals(ResponseCode.INTERNAL_ERROR, LineLoginApi.parseLoginResult(null).responseCode);
        LineLoginResult missing = LineLoginApi.parseLoginResult(new Intent());
        assertEquals("Authentication result is not found.", missing.errorData.message);

        LineLoginResult success = new LineLoginResult(new LineProfile("U1", "Amy"), new LineCredential("t"));
        // The result travels as a parcelable extra, so the equality check shows the parcel round
        // trip keeps both the profile and the credential.
        LineLoginResult read = LineLoginApi.parseLoginResult(new Intent().putExtra("authentication_result", success));
        assertEquals(success, read);
        assertEquals(ResponseCode.SUCCESS, read.responseCode);
        assertEquals("U1", read.lineProfile.userId);
    }
}
