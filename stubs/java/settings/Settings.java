// Stand-in for Crashlytics Settings (not served here); only the members the app's library files call.
package settings;

public class Settings {
    public final long expiresAtMillis;
    public final int settingsVersion;
    public final int cacheDurationSeconds;
    public final boolean collectReports;

    public Settings(long expiresAtMillis, int settingsVersion, int cacheDurationSeconds, boolean collectReports) {
        this.expiresAtMillis = expiresAtMillis;
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.collectReports = collectReports;
    }

    public boolean isExpired(long currentTimeMillis) { return expiresAtMillis < currentTimeMillis; }
}
