// Stand-in for Play services RootTelemetryConfigManager (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal;

public final class RootTelemetryConfigManager {
    private static RootTelemetryConfigManager instance;
    private RootTelemetryConfiguration config;

    public static synchronized RootTelemetryConfigManager getInstance() {
        if (instance == null) {
            instance = new RootTelemetryConfigManager();
        }
        return instance;
    }

    public RootTelemetryConfiguration getConfig() { return config; }

    /**
     * Replaces every time; the library keeps the stored configuration unless the new one has a
     * higher version.
     */
    public synchronized void zaa(RootTelemetryConfiguration config) { this.config = config; }
}
