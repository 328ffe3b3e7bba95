/*
 * Allocates by calling a supplied static method reflectively, after checking that the target class
 * can be instantiated.
 */
package app.alloc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionAllocator extends InstanceAllocator {
    public final Method method;

    public ReflectionAllocator(Method method) {
        this.method = method;
    }

    @Override
    public <T> T allocate(Class<T> cls) throws IllegalAccessException, InvocationTargetException {
        checkInstantiable(cls);
        // The null receiver means the stored method must be static; its result is cast unchecked
        // to T.
        return (T) method.invoke(null, cls, Object.class);
    }
}
