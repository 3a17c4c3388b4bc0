/*
 * Stand-in for the size check of DanmakuFlameMaster's CacheManager (not served).
 */
package unnamed;

/** After caches grew by size bytes: past the builder's limit, old caches are released. */
public final class CacheSizeTask implements Runnable {
    public final CacheBuilder builder;
    public final int size;
    public final boolean force;

    public CacheSizeTask(CacheBuilder builder, int size, boolean force) {
        this.builder = builder;
        this.size = size;
        this.force = force;
    }

    @Override
    public void run() {
        if (force || builder.pendingSize > builder.maxSize) {
            new CacheDrainTask(builder, 0).run();
        }
    }
}
