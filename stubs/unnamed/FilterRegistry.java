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
