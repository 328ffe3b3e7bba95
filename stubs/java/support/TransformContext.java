// Stand-in for Crashlytics CurrentTimeProvider (settings transform context) (not served here); only the members the app's library files call.
package support;

public interface TransformContext {
    long getCurrentTimeMillis();
}
