package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A linked hash map that drops its eldest entry past maxEntries (0: no limit). */
public final class CacheMap extends LinkedHashMap {
    public final int maxEntries;

    public CacheMap(int initialCapacity, float loadFactor, boolean accessOrder, int maxEntries) {
        super(initialCapacity, loadFactor, accessOrder);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return maxEntries > 0 && size() > maxEntries;
    }
}
