// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) SmallSortedMap (not served here); only the members the app's library files call.
package app.proto;

import com.google.android.gms.internal.measurement.zzju;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Fields sorted by number: the first entries in an array, the rest in an overflow map. */
public class FieldStorage {
    private final int capacity;
    private final List<Map.Entry<zzju, Object>> entries = new ArrayList<>();
    public Map<zzju, Object> overflowEntries = new TreeMap<>((a, b) -> Integer.compare(a.zza(), b.zza()));
    private boolean immutable;

    public FieldStorage(int capacity) { this.capacity = capacity; }

    public int arrayEntryCount() { return entries.size(); }

    public Map.Entry arrayEntryAt(int index) { return entries.get(index); }

    /**
     * Only store is blocked here; the public overflow map stays writable, whereas protobuf's
     * SmallSortedMap also makes its overflow map unmodifiable.
     */
    public void makeImmutable() { immutable = true; }

    public void store(zzju key, Object value) {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
        int i = 0;
        while (i < entries.size() && entries.get(i).getKey().zza() < key.zza()) {
            i++;
        }
        if (i < entries.size() && entries.get(i).getKey().zza() == key.zza()) {
            entries.set(i, new AbstractMap.SimpleEntry<>(key, value));
        } else if (i < capacity) {
            entries.add(i, new AbstractMap.SimpleEntry<>(key, value));
            if (entries.size() > capacity) {
                Map.Entry<zzju, Object> last = entries.remove(entries.size() - 1);
                overflowEntries.put(last.getKey(), last.getValue());
            }
        } else {
            overflowEntries.put(key, value);
        }
    }

    private Map<Integer, Object> all() {
        Map<Integer, Object> map = new TreeMap<>();
        for (Map.Entry<zzju, Object> e : entries) map.put(e.getKey().zza(), e.getValue());
        for (Map.Entry<zzju, Object> e : overflowEntries.entrySet()) map.put(e.getKey().zza(), e.getValue());
        return map;
    }

    @Override public boolean equals(Object o) { return o instanceof FieldStorage && all().equals(((FieldStorage) o).all()); }

    @Override public int hashCode() { return all().hashCode(); }
}
