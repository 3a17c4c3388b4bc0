/*
 * Multi-producer task queue wrapping a chain of kotlinx LockFreeTaskQueueCore segments in a
 * volatile field changed only by compare-and-set. It starts with one core of initial capacity 8,
 * not in single-consumer mode. Each operation works on the current core; when that core reports it
 * is frozen, the operation installs cur.next() and retries. addLast returns false once the queue
 * is closed, and removeFirst returns the element or null when empty.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

public class LockFreeQueue {

    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeQueue.class, Object.class, "_cur$volatile"
    );
    private volatile Object _cur$volatile;

    {
        this._cur$volatile = new LockFreeTaskQueueCore(8, false);
    }

    public final boolean addLast(Runnable element) {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) UPDATER.get(this);
            // Result 0 means added, 1 means the core is frozen for resizing, and 2 means it is
            // closed.
            int result = cur.addLast(element);
            if (result == 0) {
                return true;
            }
            if (result == 1) {
                LockFreeTaskQueueCore next = cur.next();
                // The inner loop ends once this thread or another has moved the field off cur, and
                // the outer loop then retries on the newer core.
                while (!UPDATER.compareAndSet(this, cur, next)) {
                    if (UPDATER.get(this) != cur) {
                        break;
                    }
                }
            } else if (result == 2) {
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) UPDATER.get(this);
            // close() returns true once the core is closed; false means it was frozen, so the next
            // core is installed and closing is retried.
            if (cur.close()) {
                return;
            }
            LockFreeTaskQueueCore next = cur.next();
            while (!UPDATER.compareAndSet(this, cur, next)) {
                if (UPDATER.get(this) != cur) {
                    break;
                }
            }
        }
    }

    public final int size() {
        LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) UPDATER.get(this);
        // The only effect of this call is a null check on cur.
        cur.getClass();
        return cur.getSize();
    }

    public final Object removeFirst() {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) UPDATER.get(this);
            Object result = cur.removeFirstOrNull();
            // REMOVE_FROZEN means the core is being resized. Any other value is returned,
            // including null for an empty queue.
            if (result != LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return result;
            }
            LockFreeTaskQueueCore next = cur.next();
            while (!UPDATER.compareAndSet(this, cur, next)) {
                if (UPDATER.get(this) != cur) {
                    break;
                }
            }
        }
    }
}
