package com.linecorp.linesdk.auth.internal;

import android.app.Activity;

/**
 * Stand-in for the LINE SDK's login screen (com.linecorp:linesdk, not served): the target of the
 * intent that app.login.LineLoginApi.createLoginIntent builds. It shows nothing and signs no one
 * in; a test delivers the login result itself, as the real screen would return it: an intent with
 * an app.login.LineLoginResult under "authentication_result", handed to onActivityResult(1003, ...).
 */
public class LineAuthenticationActivity extends Activity {
}
