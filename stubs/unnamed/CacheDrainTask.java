/*
 * Stand-in for a cache clean-up of DanmakuFlameMaster's CacheManager (not served).
 */
package unnamed;

import java.util.ArrayList;

/** Releases the caches of the comments that are no longer shown. */
public final class CacheDrainTask implements Runnable {
    public final CacheBuilder builder;
    public final int kind;

    public CacheDrainTask(CacheBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (CacheEntry entry : new ArrayList<>(builder.taskQueue.entries)) {
            if (!entry.isShown()) {
                builder.release(entry);
                builder.taskQueue.entries.remove(entry);
            }
        }
    }
}
