/*
 * Wraps a single Bundle payload as a safe-parcelable object: field id 2 carries the bundle, id 1
 * is reserved, and writeToParcel writes the bundle inside an object header that
 * RemoteMessageCreator reads back through the annotated constructor.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "RemoteMessageCreator")
@SafeParcelable.Reserved(1)
public final class RemoteMessage extends AbstractSafeParcelable {
    public final static Parcelable.Creator<RemoteMessage> CREATOR = new RemoteMessageCreator();

    @SafeParcelable.Field(id = 2)
    public Bundle data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        // Field id 2 must match the constructor's parameter id so the creator can restore the
        // bundle.
        SafeParcelWriter.writeBundle(dest, 2, data, false);
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }

    @SafeParcelable.Constructor
    public RemoteMessage(
            @SafeParcelable.Param(id = 2)
                    Bundle data) {
        this.data = data;
    }
}
