/*
 * Declares operations for one message type that act on instances passed as Object. They cover
 * creating, merging, comparing, sizing, initialization checks, making a message immutable, writing
 * through a MessageWriter, and parsing from a MessageReader with a zzabu registry or from a byte
 * range.
 */
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzabu;
import com.google.android.gms.internal.firebase_auth_api.zzacp;
import app.proto.Registers;

public interface MessageSchema<T> {
    Object newInstance();

    void mergeFrom(Object obj, Object obj2);

    boolean equalsMessage(Object obj, Object obj2);

    int getSerializedSize(Object obj);

    boolean isInitialized(Object obj);

    void makeImmutable(Object obj);

    int getSerializedSizeOfMessage(Object obj);

    void writeTo(Object obj, MessageWriter writer);

    void parseFrom(Object obj, MessageReader reader, zzabu registry) throws zzacp;

    void parseFromBytes(Object obj, byte[] bytes, int i, int i2, Registers registers);
}
