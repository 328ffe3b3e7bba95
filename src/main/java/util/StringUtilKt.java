/*
 * Joins prefix, index and suffix; for example "a", 3, "b" gives "a3b".
 */
package util;

public final class StringUtilKt {


    public static String concat(String prefix, int index, String suffix) {
        return prefix + index + suffix;
    }
}
