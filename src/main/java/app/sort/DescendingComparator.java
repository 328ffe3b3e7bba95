/*
 * Reverse-order counterpart of the ascending comparator, with the same casts, null checks and
 * singleton use.
 */
package app.sort;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    public static final DescendingComparator DESCENDING = new DescendingComparator();

    @Override
    public int compare(Object first, Object second) {
        Comparable a = (Comparable) first;
        Comparable b = (Comparable) second;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, "a");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, "b");
        // The operands are swapped: compare(1, 2) evaluates 2.compareTo(1), which is positive, so
        // 2 sorts before 1.
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the ascending singleton, so reversing twice gives back the same shared instance.
        return (Comparator<Comparable<Object>>) (Comparator) AscendingComparator.ASCENDING;
    }
}
