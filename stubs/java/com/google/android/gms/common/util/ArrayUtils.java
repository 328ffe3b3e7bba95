// Stand-in for Play services ArrayUtils (not served here); only the members the app's library files call.
package com.google.android.gms.common.util;

public final class ArrayUtils {
    public static boolean contains(int[] array, int value) {
        if (array != null) {
            for (int item : array) {
                if (item == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
