// Stand-in for Play services SafeParcelable SafeParcelWriter (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;

/** Fields are written as an int header (id | length << 16, length -1 for a large field) then the value. */
public final class SafeParcelWriter {
    public static int beginObjectHeader(Parcel parcel) {
        parcel.writeInt(0x4F45 | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        parcel.writeBundle(value);
        finishObjectHeader(parcel, start);
    }
}
