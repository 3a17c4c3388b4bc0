package unnamed;

import java.util.ArrayDeque;

/**
 * Reusable StringBuilders for text accumulators: borrow one, release it when done (builders over
 * 8192 characters are dropped). padding holds runs of spaces for indenting.
 */
public final class BuilderPool {
    public static final String[] padding = {"", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        "};
    public static final ArrayDeque<StringBuilder> cache = new ArrayDeque<>();

    private BuilderPool() {
    }

    public static StringBuilder borrow() {
        synchronized (cache) {
            StringBuilder builder = cache.poll();
            return builder != null ? builder : new StringBuilder();
        }
    }

    public static void release(StringBuilder builder) {
        if (builder.length() <= 8192) {
            builder.setLength(0);
            synchronized (cache) {
                cache.push(builder);
            }
        }
    }
}
