/*
 * Builds one shared TypeRegistry when the class loads, mapping this class, ServiceBridge and
 * BridgeHandle to their adapters; subclasses supply the bridge through getBridge.
 */
package app.core;

import java.util.HashMap;

import bridge.BridgeHandle;
import bridge.ServiceBridge;
import encoding.TypeRegistry;

public abstract class ServiceRegistry {
    public static final TypeRegistry registry;

    static {
        TypeRegistry.Builder builder = new TypeRegistry.Builder();
        builder.adapters.put(ServiceRegistry.class, ServiceRegistryAdapter.INSTANCE);
        // Removing each type from valueAdapters after adding its adapter leaves it in only one of
        // the two maps.
        builder.valueAdapters.remove(ServiceRegistry.class);
        builder.adapters.put(ServiceBridge.class, ServiceBridgeAdapter.INSTANCE);
        builder.valueAdapters.remove(ServiceBridge.class);
        builder.adapters.put(BridgeHandle.class, BridgeHandleAdapter.INSTANCE);
        builder.valueAdapters.remove(BridgeHandle.class);
        registry = new TypeRegistry(new HashMap<>(builder.adapters), new HashMap<>(builder.valueAdapters),
                builder.fallbackAdapter);
    }
    
    public abstract ServiceBridge getBridge();
}
