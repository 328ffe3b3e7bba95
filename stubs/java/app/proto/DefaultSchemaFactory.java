// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) ManifestSchemaFactory (not served here); only the members the app's library files call.
package app.proto;

import com.google.android.gms.internal.measurement.zzke;

public final class DefaultSchemaFactory implements MessageSchemaFactory {
    /** Asks the generated class's default instance for its info. */
    public final MessageInfoFactory infoSource = new MessageInfoFactory() {
        @Override public MessageInfo infoFor(Class cls) {
            try {
                return ((zzke) cls.getDeclaredConstructor().newInstance()).zzh();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to get message info for " + cls.getName(), e);
            }
        }
    };
}
