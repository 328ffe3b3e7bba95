/*
 * Checks that ASCENDING and DESCENDING sort integers in opposite orders, that ASCENDING.reversed()
 * returns the DESCENDING instance itself, and that comparing null throws NullPointerException.
 */
package app.sort;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ComparatorsTest {
    @Test public void sortsBothWaysAndReverses() {
        List<Integer> list = new ArrayList<>(Arrays.asList(3, 1, 2));
        list.sort(AscendingComparator.ASCENDING);
        assertEquals(Arrays.asList(1, 2, 3), list);
        list.sort(DescendingComparator.DESCENDING);
        assertEquals(Arrays.asList(3, 2, 1), list);
        assertSame(DescendingComparator.DESCENDING, AscendingComparator.ASCENDING.reversed());
        try { AscendingComparator.ASCENDING.compare(null, 1); fail(); } catch (NullPointerException expected) { }
    }
}
