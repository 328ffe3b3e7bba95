package app.member;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import memberserver.MemberServer;
import tw.com.ixrerio.MainActivity;
import tw.com.ixrerio.MainActivityTest;

/** Starts the app for the home section's tests and finds its pages. */
class Home {
    static MemberServer server;

    /**
     * The app as the manifest starts it, against the server; logged in with a seed member's token if given, and the
     * member's fields (key, value pairs) as the login saved them.
     */
    static MainActivity start(String token, String... fields) throws InterruptedException {
        startedClasses.clear();
        if (token != null) {
            SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                    .getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
            for (int i = 0; i < fields.length; i += 2) {
                prefs.putString(fields[i], fields[i + 1]);
            }
            prefs.putString("token", token).putBoolean("account_login", true).commit();
        }
        // A fresh server stand-in per test, so one test's changes (messages read or deleted ...) stay its own.
        if (server != null) {
            server.stop();
        }
        server = MemberServer.start(0);
        MainActivityTest.server = server;
        MainActivity activity = MainActivityTest.startApp();
        MainActivityTest.waitFor(() -> HomeFragment.listAdapter != null);
        return activity;
    }

    /** Asks the server directly (key, value pairs as the JSON body), to see what the app left there. */
    static JSONObject call(String path, String... body) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < body.length; i += 2) {
            json.put(body[i], body[i + 1]);
        }
        return new JSONObject(app.util.HttpUtil.post("http://server" + path, json));
    }

    /** The page the home section shows, once the pending page switches are done. */
    static Fragment page() {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = MainActivity.instance.getSupportFragmentManager().findFragmentByTag("HomeMain");
        return home.getChildFragmentManager().findFragmentByTag(HomeTabsFragment.tabHost.getCurrentTabTag());
    }

    /** Lets the main looper run what is posted for the next moment (delayed posts included). */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Lets the worker threads of a page that just opened finish and post their results. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until no worker thread of the app is running, and their results are posted. */
    static void quiet() throws InterruptedException {
        MainActivityTest.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("MagentoBackground")));
    }

    /** A member's home page, once its start-up loads are done, with the network then down. */
    static MainActivity startOffline() throws Exception {
        MainActivity activity = start("token-amy");
        quiet();
        System.setProperty("server.url", "http://127.0.0.1:9");
        return activity;
    }

    static String tab() {
        shadowOf(Looper.getMainLooper()).idle();
        return HomeTabsFragment.tabHost.getCurrentTabTag();
    }

    /** A row of a RecyclerView, laid out in full. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks an entry of a spinner as a tap would, and lets its listener run. */
    static void pick(View root, int id, int position) {
        android.widget.Spinner spinner = root.findViewById(id);
        spinner.setSelection(position);
        // the window's next layout reports the selection
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    static void type(View root, int id, String text) {
        ((android.widget.EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static java.util.Set<String> startedClasses = new java.util.HashSet<>();

    /** Whether the app has asked to start this activity class since the test started the app. */
    static boolean startedAny(String className) {
        for (Intent intent; (intent = started()) != null; ) {
            if (intent.getComponent() != null) {
                startedClasses.add(intent.getComponent().getClassName());
            }
        }
        return startedClasses.contains(className);
    }

    /** The next activity the app asked to start. */
    static Intent started() {
        return shadowOf(MainActivity.instance).getNextStartedActivity();
    }
}
