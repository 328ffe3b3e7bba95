/*
 * Defines a pluggable strategy for creating an instance of a given class, plus a shared check that
 * subclasses run first to reject types that cannot be instantiated.
 */
package app.alloc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public abstract class InstanceAllocator {
    /**
     * Interfaces are tested before abstract classes because an interface also carries the abstract
     * modifier, so this order picks the more specific message.
     */
    public static void checkInstantiable(Class<?> cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + cls.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + cls.getName());
        }
    }

    public abstract <T> T allocate(Class<T> cls) throws IllegalAccessException, InvocationTargetException;
}
