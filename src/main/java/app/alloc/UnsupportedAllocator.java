/*
 * Allocator used when no strategy is available: every call throws UnsupportedOperationException.
 */
package app.alloc;

public class UnsupportedAllocator extends InstanceAllocator {
    @Override
    public <T> T allocate(Class<T> cls) {
        throw new UnsupportedOperationException("Cannot allocate " + cls);
    }
}
