/*
 * Evaluates cache entries while a request waits for buffered data. Each call returns 1 when the
 * owner is cancelled or closed, when the request lies before the host range start, on interrupt,
 * or when elapsed time passes the limit, and 0 otherwise. Entries whose version differs from their
 * parent's are reset and rescheduled. stableCount counts consecutive evaluations landing in the
 * same time slot and is passed to the scheduler. When neither allowWait nor skipWait is set, each
 * call can block on the host lock for up to timeoutMs.
 */
package unnamed;

import android.os.SystemClock;

public final class BufferWaitTask extends EntryVisitor {
    public final CacheHandler owner;
    public final CacheEntry request;
    public final boolean allowWait;
    public final int priority;
    public final long startTime;
    public final long timeoutMs;
    public final long startRealtime;
    /**
     * Counts consecutive status-1 evaluations whose entry stayed in slot lastIndex, and resets to
     * 0 when the slot changes.
     */
    public int stableCount;
    public int lastIndex;

    public BufferWaitTask(CacheHandler downloadManager, CacheEntry downloadRequest, boolean allowWait, int priority,
                          long startTime, long timeoutMs, long startRealtime) {
        super(9);
        owner = downloadManager;
        request = downloadRequest;
        this.allowWait = allowWait;
        this.priority = priority;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
        this.startRealtime = startRealtime;
        stableCount = 0;
        lastIndex = 0;
    }

    @Override
    public final int evaluate(CacheEntry entry) {
        if (owner.cancelled || owner.closed) {
            return 1;
        }
        if (request.timestamp() < owner.session.host.range.start) {
            return 1;
        }
        RefCounted mediaSource = entry.cache;
        if (mediaSource != null) {
            Object current = mediaSource.current();
            if (current != null) {
                return 0;
            }
        }
        // Reads as allowWait || (!isLoading && isReady); when allowWait is false, entries still
        // loading or not ready return 0 untouched.
        if (allowWait || !entry.isLoading() && entry.isReady()) {
            if (entry.version != entry.parent.version) {
                entry.attempts = 0;
                CacheHost.Scheduler jobBuilder = owner.session.host.scheduler;
                jobBuilder.dispatcher.schedule(entry, stableCount, priority, null, true, jobBuilder);
            }
            if (entry.isComplete()) {
                return 0;
            }
            if (entry.status() == 1) {
                // Integer division gives the slot index: timestamp 12000, startTime 2000 and
                // slotDuration 5000 give 2. Because lastIndex starts at 0, an entry first seen in
                // slot 0 already counts as stable. slotDuration must be nonzero.
                int index = (int) ((entry.timestamp() - startTime) /
                        owner.session.host.scheduler.settings.slotDuration);
                if (lastIndex == index) {
                    stableCount++;
                } else {
                    stableCount = 0;
                    lastIndex = index;
                }
            }
            if (!allowWait && !owner.skipWait) {
                // wait for a signal on the host lock or until the timeout passes
                try {
                    Object obj = owner.session.host.lock;
                    synchronized (obj) {
                        // wait is called while holding the same monitor, as Object.wait requires.
                        owner.session.host.lock.wait(timeoutMs);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return 1;
                }
            }
            owner.processEntry(entry, false);
            if (!allowWait) {
                long elapsedRealtime = SystemClock.elapsedRealtime() - startRealtime;
                CacheHost.SchedulerSettings settings =
                        owner.session.host.scheduler.settings;
                // Checked only in the non-waiting mode; the limit is session.delayMs times 3800
                // milliseconds.
                if (elapsedRealtime >= owner.session.delayMs * 3800L) {
                    return 1;
                }
            }
            return 0;
        }
        return 0;
    }
}
