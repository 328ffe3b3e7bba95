/*
 * Starts the app once through MainActivityTest.startApp and prints the member server URL and the
 * current main tab. It then walks the window's view tree, printing each visible view that has an
 * id or text, indented by depth.
 */
package tw.com.ixrerio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): the member server, then the app as the manifest starts it; prints the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.startApp();
        System.out.println("member server: " + System.getProperty("server.url"));
        System.out.println("first screen, tab " + MainActivity.tabHost.getCurrentTabTag() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Returning at a view that is not visible skips its whole subtree. Views with neither an id
     * nor text are not printed, but their children still are.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up, so views with NO_ID (-1) never reach
        // getResourceEntryName.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
