/*
 * Stand-in for the work queue of DanmakuFlameMaster's CacheManagingDrawTask.CacheManager (not served).
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

/** The cache work waiting to run (tasks, in order) and the comments holding a cache (entries). */
public final class TaskQueue {
    public final int kind;
    public final int flags;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final ArrayList<CacheEntry> entries = new ArrayList<>();

    public TaskQueue(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    public synchronized void enqueue(Runnable task) {
        tasks.add(task);
    }

    public synchronized void push(CacheEntry entry) {
        if (!entries.contains(entry)) {
            entries.add(entry);
        }
    }

    /** Runs the waiting tasks in order, including those they add. */
    public void runAll() {
        while (true) {
            Runnable task;
            synchronized (this) {
                task = tasks.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }
}
