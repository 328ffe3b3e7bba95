// Stand-in for LINE SDK LineProfile (not served here); only the members the app's library files call.
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the user ID and display name, in that order; the LINE SDK profile also carries a
 * picture URL and a status message.
 */
public class LineProfile implements Parcelable {
    public final String userId;
    public final String displayName;

    public LineProfile(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(displayName);
    }

    public static final Creator<LineProfile> CREATOR = new Creator<LineProfile>() {
        @Override public LineProfile createFromParcel(Parcel in) { return new LineProfile(in.readString(), in.readString()); }

        @Override public LineProfile[] newArray(int size) { return new LineProfile[size]; }
    };

    @Override public boolean equals(Object o) {
        return o instanceof LineProfile && java.util.Objects.equals(((LineProfile) o).userId, userId)
                && java.util.Objects.equals(((LineProfile) o).displayName, displayName);
    }

    @Override public int hashCode() { return java.util.Objects.hash(userId, displayName); }
}
