// Stand-in for Firebase FirebaseApp (not served here); only the members the app's library files call.
package appcore;

import java.util.HashMap;
import java.util.Map;

public final class NamedApp {
    private static final Map<String, NamedApp> apps = new HashMap<>();
    public final String name;

    private NamedApp(String name) { this.name = name; }

    /**
     * Makes missing apps on demand; FirebaseApp.getInstance throws instead.
     */
    public static synchronized NamedApp forName(String name) {
        NamedApp app = apps.get(name);
        if (app == null) {
            app = new NamedApp(name);
            apps.put(name, app);
        }
        return app;
    }
}
