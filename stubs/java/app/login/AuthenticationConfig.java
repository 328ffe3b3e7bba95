// Stand-in for LINE SDK LineAuthenticationConfig (not served here); only the members the app's library files call.
package app.login;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthenticationConfig implements Parcelable {
    public final String channelId;

    private AuthenticationConfig(String channelId) { this.channelId = channelId; }

    public static final class Builder {
        private final String channelId;

        public Builder(String channelId) {
            if (channelId == null || channelId.isEmpty()) {
                throw new IllegalArgumentException("channelId is empty.");
            }
            this.channelId = channelId;
        }

        public AuthenticationConfig build() { return new AuthenticationConfig(channelId); }
    }

    @Override public int describeContents() { return 0; }

    /**
     * Only the channel id is parcelled, unlike the LINE SDK class, which also writes its endpoint
     * settings and flags.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(channelId); }

    public static final Creator<AuthenticationConfig> CREATOR = new Creator<AuthenticationConfig>() {
        @Override public AuthenticationConfig createFromParcel(Parcel in) { return new AuthenticationConfig(in.readString()); }

        @Override public AuthenticationConfig[] newArray(int size) { return new AuthenticationConfig[size]; }
    };
}
