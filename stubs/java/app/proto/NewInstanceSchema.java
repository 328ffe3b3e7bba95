// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) NewInstanceSchema (not served here); only the members the app's library files call.
package app.proto;

import com.google.android.gms.internal.measurement.zzll;

public class NewInstanceSchema {
    /** A new message of the default instance's class. */
    public Object newInstance(zzll defaultInstance) {
        try {
            return defaultInstance.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
