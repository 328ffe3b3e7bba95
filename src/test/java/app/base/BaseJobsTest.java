/*
 * Robolectric tests run against a started MainActivity and its static widgets. They cover the
 * permission prompt, tab buttons, the side drawer, saved login data, the version check dialogs and
 * logout. Two helpers read results back through Robolectric shadows.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.ixrerio.MainActivity;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // Each test gets a freshly started app, so the static MainActivity fields refer to this
        // activity.
        activity = tw.com.ixrerio.MainActivityTest.startApp();
    }

    /**
     * Returns the resource id the view's drawable was created from, so icons can be compared with
     * R.drawable ids.
     */
    static int drawableOf(ImageView view) {
        return shadowOf((Drawable) view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Yields the latest AlertDialog's content text only while that dialog is showing, else null,
     * which is how a test can see that no new dialog appeared.
     */
    static String dialogText() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        android.widget.TextView text = dialog.findViewById(R.id.dialog_content);
        return dialog.isShowing() && text != null ? text.getText().toString() : null;
    }

    @Test
    public void permissionExplanationAsksForThePermissionsWhenDismissed() {
        MainActivity.popupDialog.show();
        MainActivity.popupDialog.findViewById(R.id.btn_permission_ok).performClick();
        // Runs work posted to the main looper by the click before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.popupDialog.isShowing());
        // The permission request made on dismissal uses request code 1 and includes fine location.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void navigationButtonsAndSideMenu() {
        MainActivity.storeButton.performClick();
        assertEquals("Store", MainActivity.tabHost.getCurrentTabTag());
        assertEquals(R.drawable.btn_store_hover, drawableOf(MainActivity.storeButton));
        assertEquals(R.drawable.btn_home, drawableOf(MainActivity.homeButton));

        MainActivity.trackButton.performClick();
        // The track button is expected to show the disabled-feature message instead of switching
        // tabs.
        assertEquals(activity.getString(R.string.err_disable), dialogText());

        activity.findViewById(R.id.iv_menu).performClick();
        // The drawer slides open over time. Twenty 50 ms steps advance one simulated second, and
        // computeScroll moves the drawer at each step so that isDrawerOpen turns true.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            activity.drawerLayout.computeScroll();
        }
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerShowsLoginStateAndKeepsTheTabToGoBackTo() throws Exception {
        // m_points is given as the int 30 and read back below as the string "30".
        MainActivity.saveLogin("T1", new JSONObject().put("m_name", "Amy").put("m_points", 30));
        activity.drawerToggle.onDrawerOpened(activity.drawerLayout);
        assertEquals(R.drawable.btn_logout_nav, drawableOf(activity.loginNavButton));
        assertEquals("HomeMain", MainActivity.lastTabTag);
        android.content.SharedPreferences prefs = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        assertEquals("T1", prefs.getString("token", ""));
        assertEquals("30", prefs.getString("m_points", ""));

        // An empty token leaves the stored T1 in place while m_points is still updated, here to
        // "40".
        MainActivity.saveLogin("", new JSONObject().put("m_points", 40));
        assertEquals("T1", prefs.getString("token", ""));
        assertEquals("40", prefs.getString("m_points", ""));

        // Opening the drawer while on the Rule tab still leaves lastTabTag at HomeMain.
        MainActivity.tabHost.setCurrentTabByTag("Rule");
        activity.drawerToggle.onDrawerOpened(activity.drawerLayout);
        assertEquals("HomeMain", MainActivity.lastTabTag);
    }

    @Test
    public void versionCompareOffersUpdatesOnlyForNewerVersions() {
        // With forceUpdate "0", a latest version of 1.4.10 gives the new-version dialog and 0.9.0
        // gives none, so the installed version must sort between them.
        activity.resultCode = 0;
        activity.forceUpdate = "0";
        activity.latestVersion = "1.4.10";
        new VersionCompareTask(activity).run();
        assertEquals(activity.getString(R.string.dialog_new), dialogText());
        // Dismissed so that dialogText returns null at the next check unless another dialog is
        // shown.
        AppDialogs.dialog.dismiss();

        activity.latestVersion = "0.9.0";
        new VersionCompareTask(activity).run();
        assertNull(dialogText());

        activity.forceUpdate = "1";
        activity.latestVersion = "2.0.0";
        new VersionCompareTask(activity).run();
        // With forceUpdate "1", pressing OK on the update dialog finishes the activity.
        AppDialogs.dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutAndRestartClearsTheLoginAndReturnsToTheMainScreen() throws Exception {
        MainActivity.saveLogin("T1", new JSONObject());
        // AppDialogs is started as an activity of its own, so the test can see what
        // logoutAndRestart starts and that it finishes the caller.
        AppDialogs game = Robolectric.buildActivity(AppDialogs.class).setup().get();
        AppDialogs.logoutAndRestart(game);
        assertFalse(activity.getSharedPreferences("UserData", Context.MODE_PRIVATE).getBoolean("account_login", false));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
