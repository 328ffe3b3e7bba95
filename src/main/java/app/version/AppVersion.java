/*
 * Holds a three-part version number and can read one from the installed package with a fixed name.
 * It returns null whenever that package is missing or its version name does not parse. Equality
 * and hashing use all three parts.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public final class AppVersion {
    public final int major;
    public final int minor;
    public final int patch;

    public AppVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static AppVersion fromInstalledLine(Context context) {
        String version;
        StringTokenizer tokenizer;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo pkgInfo = manager.getPackageInfo("jp.naver.line.android", PackageManager.GET_META_DATA);
            version = pkgInfo.versionName;
            if (TextUtils.isEmpty(version))
                return null;
            tokenizer = new StringTokenizer(version, ".");
            return new AppVersion(Integer.parseInt(tokenizer.nextToken()), Integer.parseInt(tokenizer.nextToken()), Integer.parseInt(tokenizer.nextToken()));
        } catch (NumberFormatException | NullPointerException | NoSuchElementException e) {
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (AppVersion.class != obj.getClass())
            return false;
        AppVersion other = (AppVersion) obj;
        if (this.major != other.major)
            return false;
        if (this.minor != other.minor)
            return false;
        return this.patch == other.patch;
    }

    @Override
    public final int hashCode() {
        // Combines the parts in base 31 so that equal versions hash alike; for example, 1.2.3
        // gives (1*31+2)*31+3 = 1026.
        return (major * 31 + minor) * 31 + patch;
    }
}
