/*
 * Shared test plumbing for the app's start-up, with two tests of its own. server() starts one
 * member server per JVM and sets server.url to its port. startApp clears the static fields that
 * outlive activities, starts MainActivity and closes its start-up dialogs. waitFor polls the main
 * looper while background requests finish, replying gives a server with one fixed answer, and
 * dialogText reads the latest shown dialog. Other test classes import these helpers, and GamesTest
 * also assigns the server field directly.
 */
package tw.com.ixrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetSocketAddress;

import app.member.HomeFragment;
import app.member.HomeTabsFragment;
import app.member.LoginFragment;
import tw.com.kingcomeglasses.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static, so one server serves every test in the JVM; other classes may set it before calling
     * server() so that server is reused.
     */
    public static memberserver.MemberServer server;

    /** The member server stand-in, started once for the test run; server.url points the app at it. */
    public static memberserver.MemberServer server() {
        if (server == null) {
            // Port 0 lets the system choose a free port, which port() then reports.
            server = memberserver.MemberServer.start(0);
        }
        // Set on every call, not only on start, because tests point server.url elsewhere to reach
        // error paths.
        System.setProperty("server.url", "http://127.0.0.1:" + server.port());
        // Robolectric starts no content provider by itself; Android starts the manifest's Picasso provider.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The field is static and may still hold a dialog from an earlier activity, so it is
        // cleared here.
        app.base.AppDialogs.dialog = null;
        return server;
    }

    /** Starts the app as the manifest does, against the server, and waits for its start-up requests. */
    public static MainActivity startApp() throws InterruptedException {
        server();
        // The home tab host keeps its pages in static lists, which outlive the previous test's activity.
        HomeTabsFragment.tabSpecs.clear();
        HomeTabsFragment.tabClasses.clear();
        HomeTabsFragment.tabArgs.clear();
        HomeTabsFragment.pendingTab = "";
        // These static fields are nulled so that waits on them, such as for
        // HomeFragment.listAdapter, see only the new activity's objects.
        HomeFragment.listAdapter = null;
        app.base.BaseFragment.messageDialog = null;
        LoginFragment.loginDialog = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The announcement comes from the server after start-up, so it is awaited rather than
        // checked at once.
        waitFor(() -> MainActivity.announcementDialog != null && MainActivity.announcementDialog.isShowing());
        MainActivity.announcementDialog.findViewById(R.id.tv_btn).performClick();
        // popupDialog is dismissed after the announcement so later tests begin with no dialog
        // open.
        MainActivity.popupDialog.dismiss();
        // Runs the work those clicks posted, so the home screen is settled when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, while the worker threads do their requests. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds. Each round runs posted main-thread work
        // and then sleeps so the background threads can move on.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle and check after the loop, so a condition met during the final sleep still
        // passes; otherwise the assertion fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** A server that gives every request this one reply. */
    public static HttpServer replying(String body) throws IOException {
        // Port 0 takes a free port; the "/" context catches every path.
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            // The length is the byte count of the UTF-8 body, not the character count, so
            // non-ASCII text is sent whole.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fixed.start();
        // The app is pointed at this server at once; the caller stops it when done.
        System.setProperty("server.url", "http://127.0.0.1:" + fixed.getAddress().getPort());
        return fixed;
    }

    public static String dialogText() {
        // Only the most recent AlertDialog is examined; null means none is showing or it has no
        // dialog_content view.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView content = dialog.findViewById(R.id.dialog_content);
        return content == null ? null : content.getText().toString();
    }

    @Test
    public void startsAsTheManifestSaysWithTheServersAnnouncement() throws Exception {
        MainActivity activity = startApp();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_home).getVisibility());
        assertEquals("HomeMain", MainActivity.tabHost.getCurrentTabTag());
        // A null dialog text shows that no error dialog was left after start-up.
        assertEquals(null, dialogText());
    }

    @Test
    public void reportsAPushClickAndANetworkFailure() throws Exception {
        MainActivity activity = startApp();
        // A push Intent with mid 7 is reported to the server, which records the click under the
        // key "7".
        MainActivity.handleIntent(new android.content.Intent().putExtra("mid", 7));
        waitFor(() -> server.clicks.containsKey("7"));
        assertEquals(null, dialogText());

        // After the server URL is broken, the next report ends in the network error dialog.
        System.setProperty("server.url", "http://127.0.0.1:9");
        MainActivity.handleIntent(new android.content.Intent().putExtra("mid", 8));
        String error = activity.getString(R.string.err_network);
        waitFor(() -> error.equals(dialogText()));
    }
}
