package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Number of operations still pending; LruCache.checkTimeout starts its 200 ms deadline only once
 * this is at or below 0.
 */
public final class PendingCounter {
    public static final AtomicInteger count = new AtomicInteger();

    private PendingCounter() {
    }
}
