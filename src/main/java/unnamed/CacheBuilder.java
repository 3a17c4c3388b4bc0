/*
 * Drives a cache-building worker. start3 creates a HandlerThread and a CacheHandler on its looper,
 * then posts the start messages. createBuildTask, recordSize and drain queue work on one shared
 * TaskQueue. pendingSize is a running total: recordSize adds sizes to it and release subtracts
 * them. release destroys unreferenced caches and hands them to the TypedHolder pool.
 */
package unnamed;

import android.os.HandlerThread;

public final class CacheBuilder {
    public final CacheHost host;
    public final TaskQueue taskQueue;
    public final TypedHolder cache;
    public boolean building;
    public int pendingSize = 0;
    public final int maxSize;
    public final int delayMs;
    public HandlerThread cacheThread;
    public CacheHandler cacheHandler;

    public CacheBuilder(CacheHost host, int maxSize) {
        this.host = host;
        TaskQueue taskQueue = new TaskQueue(0, 0);
        this.taskQueue = taskQueue;
        BackupTaskBase cacheWithWeight = new BackupTaskBase(24);
        this.cache = new TypedHolder(cacheWithWeight);
        this.building = false;
        this.pendingSize = 0;
        this.maxSize = maxSize;
        this.delayMs = 3;
    }

    /**
     * The thread and handler are created once and reused on later calls. Message 1 is sent now,
     * and message 4 after the configured cache delay.
     */
    public final void start3() {
        this.building = false;
        if (this.cacheThread == null) {
            this.cacheThread = new HandlerThread("DFM Cache-Building Thread");
            this.cacheThread.start();
        }
        if (this.cacheHandler == null) {
            this.cacheHandler = new CacheHandler(this, this.cacheThread.getLooper());
        }
        CacheHandler cacheHandler = this.cacheHandler;
        cacheHandler.sendEmptyMessage(1);
        cacheHandler.sendEmptyMessageDelayed(4, cacheHandler.builder.host.context.config.cacheDelay);
    }

    /**
     * An unreferenced cache is destroyed, and its size is subtracted from pendingSize before it
     * goes back to the pool. A cache that still has references only loses one reference and is
     * detached from the entry. Its size stays 0, so nothing is subtracted or recycled.
     */
    public final void release(CacheEntry cacheEntry) {
        if (cacheEntry.cache != null) {
            long size = 0;
            RefCounted cacheable = cacheEntry.cache;
            if (cacheable != null) {
                if (!cacheable.hasReferences()) {
                    RefCounted current = cacheEntry.cache;
                    size = (current == null || current.hasReferences()) ? 0 : current.size;
                    cacheable.destroy();
                    cacheEntry.cache = null;
                } else {
                    synchronized (cacheable) {
                        cacheable.referenceCount--;
                    }
                    cacheEntry.cache = null;
                    size = 0;
                }
            }
            if (cacheEntry.isLive()) {
                this.host.context.renderer.stuffer.getClass();
            }
            if (size > 0) {
                this.pendingSize = (int) (this.pendingSize - size);
                this.cache.recycle(cacheable);
            }
        }
    }

    public static CacheEntry createBuildTask(int i2, CacheEntry cacheEntry, CacheBuilder cacheBuilder, boolean z) {
        // A non-z task adds twice the display height to the base of 50, so height 1080 gives 2210.
        // A z task gets just 50.
        int i3 = z ? 0 : cacheBuilder.host.display.height * 2;
        cacheBuilder.host.context.cachePolicy.getClass();
        BuildTask buildTask = new BuildTask(i2, cacheEntry, z, i3 + 50);
        cacheBuilder.taskQueue.enqueue(buildTask);
        return buildTask.entry;
    }

    public static void drain(CacheBuilder cacheBuilder) {
        TaskQueue taskQueue = cacheBuilder.taskQueue;
        if (taskQueue != null) {
            taskQueue.enqueue(new CacheDrainTask(cacheBuilder, 0));
        }
    }

    public static void recordSize(int i, CacheEntry cacheEntry, CacheBuilder cacheBuilder, boolean z) {
        // A size task is queued only for a positive size. The entry is still always pushed, and i
        // is always added to pendingSize.
        if (i > 0) {
            cacheBuilder.taskQueue.enqueue(new CacheSizeTask(cacheBuilder, i, z));
        }
        cacheBuilder.taskQueue.push(cacheEntry);
        cacheBuilder.pendingSize += i;
    }

    public final void scheduleRebuild(long buildTime) {
        CacheHandler cacheHandler = this.cacheHandler;
        if (cacheHandler != null) {
            // Removing any queued message 3 before sending it again leaves a single pending
            // rebuild. Between the two steps the cache timer is set to the host timer's current
            // time plus buildTime.
            cacheHandler.removeMessages(3);
            cacheHandler.seeking = true;
            cacheHandler.sendEmptyMessage(18);
            CacheHost cacheHost = cacheHandler.builder.host;
            cacheHost.cacheTimer.update(cacheHost.timer.currentTime + buildTime);
            cacheHandler.sendEmptyMessage(3);
        }
    }
}
