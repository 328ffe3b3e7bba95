// Stand-in for Firebase generated ObjectEncoder (ServiceRegistryAdapter) (not served here); only the members the app's library files call.
package app.core;

import encoding.TypeRegistry;

public final class ServiceRegistryAdapter implements TypeRegistry.Adapter {
    public static final ServiceRegistryAdapter INSTANCE = new ServiceRegistryAdapter();

    /**
     * Gives only the simple class name; a Firebase ObjectEncoder writes the object's fields.
     */
    @Override public String encode(Object value) { return value.getClass().getSimpleName(); }
}
