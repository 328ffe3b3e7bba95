// Stand-in for LINE SDK LineApiError (not served here); only the members the app's library files call.
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class LineApiError implements Parcelable {
    public static final LineApiError NO_ERROR = new LineApiError(-1, "");

    public final int httpResponseCode;
    public final String message;

    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(httpResponseCode);
        dest.writeString(message);
    }

    public static final Creator<LineApiError> CREATOR = new Creator<LineApiError>() {
        @Override public LineApiError createFromParcel(Parcel in) { return new LineApiError(in.readInt(), in.readString()); }

        @Override public LineApiError[] newArray(int size) { return new LineApiError[size]; }
    };

    @Override public boolean equals(Object o) {
        return o instanceof LineApiError && ((LineApiError) o).httpResponseCode == httpResponseCode
                && java.util.Objects.equals(((LineApiError) o).message, message);
    }

    @Override public int hashCode() { return httpResponseCode * 31 + (message != null ? message.hashCode() : 0); }

    @Override public String toString() { return "LineApiError{httpResponseCode=" + httpResponseCode + ", message='" + message + "'}"; }
}
