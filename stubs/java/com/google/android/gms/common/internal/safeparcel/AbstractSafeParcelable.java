// Stand-in for Play services SafeParcelable AbstractSafeParcelable (not served here); only the members the app's library files call.
package com.google.android.gms.common.internal.safeparcel;

public abstract class AbstractSafeParcelable implements SafeParcelable {
    @Override public final int describeContents() { return 0; }
}
