/*
 * View-type numbers for RecyclerView adapters; a value only has to differ from the others used in
 * the same adapter.
 */
package app.util;

/**
 * RecyclerView view types, distinct within each adapter.
 */
public class ViewType {
    public static final Integer RECORD_HEADER = 0;
    public static final Integer RECORD_COUPON = 1;
    /**
     * Shares 1 with RECORD_COUPON, which holds only while the two never sit in one adapter.
     */
    public static final Integer PUSH_MESSAGE = 1;
    public static final Integer RECORD_POINTS = 2;
    public static final Integer RECORD_ENTITY = 3;
    public static final Integer RECORD_UNKNOWN = 444;
    public static final Integer HEADER = 10;
    public static final Integer ITEM = 11;
    public static final Integer BANNER = 12;
    public static final Integer NEWS = 13;
    public static final Integer NEWS_TEXT = 14;
    public static final Integer PROMO = 15;
    public static final Integer VIDEO = 16;
    public static final Integer EMPTY = 17;
    public static final Integer POINT_SEARCH = 18;
    public static final Integer HOME_ITEM = 19;
    /**
     * Aliases: these news types reuse NEWS_TEXT (14) and NEWS (13).
     */
    public static final Integer NEWS_TYPE_ONE = NEWS_TEXT;
    public static final Integer NEWS_DEFAULT = NEWS;
}
