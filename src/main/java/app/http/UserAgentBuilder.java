/*
 * Builds an HTTP User-Agent string from the app's package name and version, a channel id, and
 * device facts. The constructor looks up the package info once, and buildUserAgent computes the
 * string on first use and caches it in userAgent.
 */
package app.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;


public final class UserAgentBuilder
{
    public final PackageInfo packageInfo;
    public final String cid;

    public String userAgent;

    public UserAgentBuilder(Context context, String cid)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            this.packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A failed lookup becomes a NullPointerException, so the constructor never returns
            // without attempting to set packageInfo.
            throw null;
        }

        this.cid = cid;
    }

    public final String buildUserAgent()
    {
        // Only the first call builds the string; later calls return the cached value, shaped like
        // "pkg/1.2 ChannelSDK/abc (Linux; U; Android 12; en-US; MODEL Build/ID)".
        if (this.userAgent == null)
        {
            String packageName = this.packageInfo == null ? "UNK" : this.packageInfo.packageName;
            String versionName = this.packageInfo == null ? "UNK" : this.packageInfo.versionName;
            Locale locale = Locale.getDefault();
            StringBuilder userAgent = new StringBuilder().append(packageName).append("/").append(versionName).append(" ")
                    .append("ChannelSDK/").append(this.cid)
                    .append(" (Linux; U; Android ").append(Build.VERSION.RELEASE).append("; ").append(locale.getLanguage()).append("-")
                    .append(locale.getCountry()).append("; ").append(Build.MODEL).append(" Build/");

            this.userAgent = userAgent.append(Build.ID).append(")").toString();
        }

        return this.userAgent;
    }
}
