/*
 * Global mutable flags and counters, shared across screens through static fields.
 */
package app.base;

public class AppFlags {
    public static boolean enabled = true;
    public static String queryUserIdMethod = "";
    public static boolean goCouponList = false;
    public static int resendCountdown = 0;

}
