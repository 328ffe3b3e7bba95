// Stand-in for Firebase ProtobufEncoder (not served here); only the members the app's library files call.
package encoding;

import java.util.HashMap;
import java.util.Map;

public final class TypeRegistry {
    public interface Adapter {
        String encode(Object value);
    }

    public final Map adapters;
    public final Map valueAdapters;
    public final Adapter fallbackAdapter;

    public TypeRegistry(Map adapters, Map valueAdapters, Adapter fallbackAdapter) {
        this.adapters = adapters;
        this.valueAdapters = valueAdapters;
        this.fallbackAdapter = fallbackAdapter;
    }

    /** Encodes with the adapter of the value's class, else the fallback. */
    public String encode(Object value) {
        Adapter adapter = (Adapter) adapters.get(value.getClass());
        if (adapter == null) {
            adapter = fallbackAdapter;
        }
        return adapter.encode(value);
    }

    public static final class Builder {
        public final Map adapters = new HashMap();
        public final Map valueAdapters = new HashMap();
        public Adapter fallbackAdapter = value -> {
            throw new IllegalArgumentException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        };
    }
}
