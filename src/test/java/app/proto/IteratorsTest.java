/*
 * Checks three iterators. ConcatIterator goes through two iterators in turn and wraps each element
 * so that it equals a zzat built from the element's text. WrappingIterator wraps elements the same
 * way. IndexedIterator returns elements by index until its source's count, then throws
 * NoSuchElementException naming the index.
 */
package app.proto;

import static org.junit.Assert.*;

import com.google.android.gms.internal.measurement.zzae;
import com.google.android.gms.internal.measurement.zzat;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.junit.Test;

public class IteratorsTest {
    @Test public void iteratorsWrapAndStopAtTheEnd() {
        Iterator concat = new ConcatIterator(Arrays.asList(1, 2).iterator(), Arrays.asList("x").iterator());
        assertEquals(new zzat("1"), concat.next());
        assertEquals(new zzat("2"), concat.next());
        assertEquals(new zzat("x"), concat.next());
        assertFalse(concat.hasNext());
        assertEquals(new zzat("a"), new WrappingIterator(Arrays.asList("a").iterator()).next());

        // The anonymous source returns 1 from zzc and "only" from zze, so the second next() asks
        // for index 1, past the end.
        IndexedIterator indexed = new IndexedIterator(new zzae() {
            public int zzc() { return 1; }
            public Object zze(int index) { return "only"; }
        });
        assertEquals("only", indexed.next());
        try { indexed.next(); fail(); } catch (NoSuchElementException e) { assertEquals("Out of bounds index: 1", e.getMessage()); }
    }
}
