/*
 * Bounded map from Pattern to a reusable Matcher. getMatcher either resets the cached matcher onto
 * new input or creates and stores a new one. With accessOrder true, the least recently used
 * pattern is evicted once the limit is passed.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MatcherCache extends LinkedHashMap {
    public final int sizeClass;

    public MatcherCache(int initialSize, float loadFactor, boolean accessOrder, int sizeClass) {
        super(initialSize, loadFactor, accessOrder);
        this.sizeClass = sizeClass;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // sizeClass 0 allows 4 entries and any other value allows 32, so with sizeClass 0 the
        // fifth distinct pattern drops the eldest.
        switch (sizeClass) {
            case 0:
                return size() > 4;
            default:
                return size() > 32;
        }
    }

    public static Matcher getMatcher(MatcherCache cache, String input, Pattern pattern) {
        Matcher matcher = (Matcher) cache.get(pattern);
        if (matcher == null) {
            matcher = pattern.matcher(input);
            cache.put(pattern, matcher);
        } else {
            // A matcher handed out earlier for this pattern now scans the new input.
            matcher.reset(input);
        }
        return matcher;
    }
}
