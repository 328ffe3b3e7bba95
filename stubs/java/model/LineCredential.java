// Stand-in for LINE SDK LineCredential (not served here); only the members the app's library files call.
package model;

import android.os.Parcel;

public class LineCredential extends LineCredentialBase {
    /**
     * A plain string here, unlike the LINE SDK, whose LineCredential holds a LineAccessToken
     * object and the granted scopes.
     */
    public final String accessToken;

    public LineCredential(String accessToken) { this.accessToken = accessToken; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(accessToken); }

    public static final Creator<LineCredential> CREATOR = new Creator<LineCredential>() {
        @Override public LineCredential createFromParcel(Parcel in) { return new LineCredential(in.readString()); }

        @Override public LineCredential[] newArray(int size) { return new LineCredential[size]; }
    };

    @Override public boolean equals(Object o) { return o instanceof LineCredential && java.util.Objects.equals(((LineCredential) o).accessToken, accessToken); }

    @Override public int hashCode() { return java.util.Objects.hashCode(accessToken); }
}
