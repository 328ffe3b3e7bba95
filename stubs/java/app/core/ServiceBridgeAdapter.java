// Stand-in for Firebase generated ObjectEncoder (ServiceBridgeAdapter) (not served here); only the members the app's library files call.
package app.core;

import encoding.TypeRegistry;

public final class ServiceBridgeAdapter implements TypeRegistry.Adapter {
    public static final ServiceBridgeAdapter INSTANCE = new ServiceBridgeAdapter();

    /**
     * Gives only the simple class name; a Firebase ObjectEncoder writes the object's fields.
     */
    @Override public String encode(Object value) { return value.getClass().getSimpleName(); }
}
