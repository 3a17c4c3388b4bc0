/*
 * Stand-in for DanmakuFlameMaster's CacheManager.CacheHandler (not served).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a cache builder's work on its thread: messages 1 and 4 run the queued cache tasks, 18
 * marks a seek in progress and 3 ends it and runs the tasks. builder (also reachable as session)
 * is the builder it works for; cancelled/closed stop the work, skipWait builds without waiting.
 */
public final class CacheHandler extends Handler {
    public final CacheBuilder builder;
    public final CacheBuilder session;
    public boolean cancelled;
    public boolean closed;
    public boolean seeking;
    public boolean skipWait;

    public CacheHandler(CacheBuilder builder, Looper looper) {
        super(looper);
        this.builder = builder;
        this.session = builder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (cancelled || closed) {
            return;
        }
        switch (msg.what) {
            case 18:
                seeking = true;
                break;
            case 3:
                seeking = false;
                builder.taskQueue.runAll();
                break;
            case 1:
            case 4:
                builder.taskQueue.runAll();
                break;
            default:
                break;
        }
    }

    /** Builds the comment's cache now and books its size. */
    public void processEntry(CacheEntry entry, boolean force) {
        new BuildTask(0, entry, force, 0).run();
        if (entry.cache != null) {
            CacheBuilder.recordSize(entry.cache.size, entry, builder, force);
        }
    }
}
