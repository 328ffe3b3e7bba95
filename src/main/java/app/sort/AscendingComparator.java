/*
 * Natural-order comparator over raw values, shared as one singleton. Both arguments are cast to
 * Comparable, so other types throw ClassCastException, and nulls are rejected by Kotlin's
 * parameter checks.
 */
package app.sort;

import java.util.Comparator;

public final class AscendingComparator implements Comparator {
    public static final AscendingComparator ASCENDING = new AscendingComparator();

    @Override
    public int compare(Object first, Object second) {
        Comparable a = (Comparable) first;
        Comparable b = (Comparable) second;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, "a");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, "b");
        // Example: compare(1, 2) returns a negative value, so 1 sorts first.
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the descending singleton instead of wrapping this comparator.
        return (Comparator<Comparable<Object>>) (Comparator) DescendingComparator.DESCENDING;
    }
}
