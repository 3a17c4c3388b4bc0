/*
 * Stand-in for DanmakuFlameMaster's DanmakuFilters (DanmakuFlameMaster is not served).
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

/** The filters of the danmaku settings by name ("1018_Filter" limits lanes per comment type). */
public final class FilterRegistry {
    public final TreeMap<String, DanmakuFilter> filterMap = new TreeMap<>();

    /** Creates and registers the named filter (replacing one of that name). */
    public DanmakuFilter create(String name, boolean primary) {
        DanmakuFilter filter = new DanmakuFilter(name);
        filterMap.put(name, filter);
        return filter;
    }

    /**
     * Runs the filters over a comment: with no lanes allowed for its type (and no priority) it
     * is dropped; it is then marked as filtered under the current settings generation.
     */
    public void schedule(CacheEntry entry, int orderInScreen, int priority, Object extra, boolean force, Object owner) {
        entry.filtered = priority == 0 && maxLines(entry.type, Integer.MAX_VALUE) == 0;
        if (entry.parent != null) {
            entry.version = entry.parent.version;
        }
    }

    /** The lane limit for a comment type under "1018_Filter", or fallback when none is set. */
    public int maxLines(int type, int fallback) {
        DanmakuFilter filter = filterMap.get("1018_Filter");
        if (filter != null && filter.data instanceof Map) {
            Object limit = ((Map) filter.data).get(type);
            if (limit instanceof Integer) {
                return (Integer) limit;
            }
        }
        return fallback;
    }
}
