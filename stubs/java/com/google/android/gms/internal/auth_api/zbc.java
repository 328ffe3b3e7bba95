// Stand-in for Play services internal.auth-api zbc (parcel helpers) (not served here); only the members the app's library files call.
package com.google.android.gms.internal.auth_api;

import android.os.IInterface;
import android.os.Parcel;

public final class zbc {
    public static void zbc(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Writes 1 and the value's class name for a value, 0 for null. */
    public static void zbb(Parcel parcel, Object value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Writes the class name only; the library writes the Parcelable's own fields with
            // writeToParcel.
            parcel.writeString(value.getClass().getName());
        }
    }
}
