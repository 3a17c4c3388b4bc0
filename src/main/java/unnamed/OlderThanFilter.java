/*
 * Predicate over map entries whose values are CacheEntry objects; it accepts an entry when
 * lastUsed is strictly below threshold, so an equal value is rejected.
 */
package unnamed;

import java.util.Map;
import java.util.function.Predicate;

public final class OlderThanFilter implements Predicate {
    public final long threshold;

    public OlderThanFilter(long threshold) {
        this.threshold = threshold;
    }

    @Override public final boolean test(Object o) {
        Map.Entry entry = (Map.Entry) o;

        return ((CacheEntry) entry.getValue()).lastUsed < threshold;
    }
}
