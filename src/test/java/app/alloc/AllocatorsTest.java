/*
 * Checks that a ReflectionAllocator built on the static create method allocates concrete classes
 * and refuses interfaces and abstract classes, and that UnsupportedAllocator refuses every class.
 */
package app.alloc;

import static org.junit.Assert.*;

import java.util.AbstractList;

import org.junit.Test;

public class AllocatorsTest {
    /**
     * Matches the (Class, Class) signature looked up below; base is ignored and the public
     * no-argument constructor of cls does the work.
     */
    public static Object create(Class<?> cls, Class<?> base) throws Exception {
        return cls.getDeclaredConstructor().newInstance();
    }

    @Test public void allocatesConcreteClassesOnly() throws Exception {
        InstanceAllocator allocator = new ReflectionAllocator(AllocatorsTest.class.getMethod("create", Class.class, Class.class));
        assertEquals(StringBuilder.class, allocator.allocate(StringBuilder.class).getClass());
        try { allocator.allocate(Runnable.class); fail(); } catch (UnsupportedOperationException e) { assertTrue(e.getMessage().startsWith("Interface can't")); }
        try { allocator.allocate(AbstractList.class); fail(); } catch (UnsupportedOperationException e) { assertTrue(e.getMessage().startsWith("Abstract class can't")); }
        // The expected message holds the class as Class.toString prints it, with the leading word
        // class.
        try { new UnsupportedAllocator().allocate(String.class); fail(); } catch (UnsupportedOperationException e) { assertEquals("Cannot allocate class java.lang.String", e.getMessage()); }
    }
}
