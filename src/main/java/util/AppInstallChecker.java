package util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppInstallChecker {

    /**
     * Scans the installed applications for an exact package name match. On Android 11 and later,
     * package visibility rules can leave apps out of this list unless the manifest declares them.
     */
    public static boolean isFacebookInstalled(Activity activity){
        PackageManager packageManager = activity.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        boolean isInstalled = false;
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals("com.facebook.katana")){
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    /** Closes the resource; when a cause is given, a failure while closing is attached to it instead of thrown. */
    public static final void closeWithCause(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        kotlin.ExceptionsKt.addSuppressed(cause, closeError);
                    }
                }
            }
        } catch (Throwable thrown) {
            // This is reached when cause is null and close fails. The error is rethrown as-is,
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /** Hash map capacity that holds the expected number of entries without resizing. */
    public static final int capacityFor(int expectedSize) {
        // Negative sizes are returned unchanged. Example: 12 gives (int)(12 / 0.75 + 1) = 17, 2
        // gives 3, and sizes from 2^30 up give Integer.MAX_VALUE.
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    /** Copies the first entry of the map into an immutable single-entry map. */
    public static final <K, V> Map<K, V> toSingletonMap(Map<? extends K, ? extends V> map) {
        // An empty map makes next() throw NoSuchElementException.
        Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so any throwable passes through without a throws
        // clause.
        throw (T) thrown;
    }
}
