/*
 * Exercises an insertion-ordered map whose iterators tolerate changes made while they run. A plain
 * iterator skips an entry that is removed before it is reached, and the additions iterator also
 * yields entries put after it was created.
 */
package app.map;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class IterableLinkedMapTest {
    @Test public void keepsOrderAndSurvivesRemovalWhileIterating() {
        IterableLinkedMap<String, Integer> map = new IterableLinkedMap<>();
        assertNull(map.putIfAbsent("a", 1));
        map.putIfAbsent("b", 2);
        map.putIfAbsent("c", 3);
        // putIfAbsent leaves "a" mapped to 1 and returns that current value, which is why toString
        // still shows a=1 later.
        assertEquals(Integer.valueOf(1), map.putIfAbsent("a", 9));
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        assertEquals("a", it.next().getKey());
        assertEquals(Integer.valueOf(2), map.remove("b"));
        assertEquals("c", it.next().getKey());
        assertFalse(it.hasNext());
        assertEquals(2, map.size);
        assertEquals("[a=1, c=3]", map.toString());

        IterableLinkedMap<String, Integer>.IteratorWithAdditions additions = map.iteratorWithAdditions();
        assertEquals("a", additions.next().getKey());
        map.putIfAbsent("d", 4);
        assertEquals("c", additions.next().getKey());
        assertEquals("d", additions.next().getKey());
        IterableLinkedMap<String, Integer> same = new IterableLinkedMap<>();
        same.putIfAbsent("a", 1);
        same.putIfAbsent("c", 3);
        same.putIfAbsent("d", 4);
        // One map reached a, c, d through a removal and a late addition, the other through three
        // plain puts; they still compare equal and hash alike, so both depend only on the entries
        // in order.
        assertEquals(map, same);
        assertEquals(map.hashCode(), same.hashCode());
    }
}
