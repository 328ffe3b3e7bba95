// Stand-in for FCM RemoteMessageCreator (SafeParcel generated) (not served here); only the members the app's library files call.
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class RemoteMessageCreator implements Parcelable.Creator<RemoteMessage> {
    /** Reads the object header, then field 2 (the bundle); other fields are skipped. */
    @Override public RemoteMessage createFromParcel(Parcel parcel) {
        // The object header's ID goes unchecked here; SafeParcelReader throws on a wrong one.
        parcel.readInt();
        int length = parcel.readInt();
        int end = parcel.dataPosition() + length;
        Bundle data = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
            int next = parcel.dataPosition() + size;
            if ((header & 0xFFFF) == 2) {
                data = parcel.readBundle(RemoteMessage.class.getClassLoader());
            }
            parcel.setDataPosition(next);
        }
        parcel.setDataPosition(end);
        return new RemoteMessage(data);
    }

    @Override public RemoteMessage[] newArray(int size) { return new RemoteMessage[size]; }
}
