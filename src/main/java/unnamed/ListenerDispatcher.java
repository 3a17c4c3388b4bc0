/*
 * Queues listener events and delivers them in order on one owning thread. enqueueEvent wraps a
 * snapshot of the current listeners into a runnable held in pending, and flush moves pending into
 * runQueue and runs it, while re-entrant flushes only append. release and removeListener mark
 * holders released and, when a holder still has pending flags and an iteration-finished callback
 * exists, pass those flags to the callback before dropping the holder. When checkThread is set,
 * every method except addListener asserts it runs on the owning thread. addListener instead shares
 * a lock with release, so it does nothing once released is set.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.ListenerSet;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerDispatcher {
    /**
     * Holds ListenerHolder wrappers. Iteration works on a snapshot of this set, so removing a
     * holder inside the loop in removeListener does not disturb the loop.
     */
    public final CopyOnWriteArraySet listeners;
    public final ListenerSet.IterationFinishedEvent listener;
    /**
     * Created only when looper, clock and callback are all non-null. Otherwise it is null.
     */
    public final HandlerWrapper messenger;
    public final boolean checkThread;
    public final Thread thread;
    public final Object lock;
    public final ArrayDeque runQueue;
    public final ArrayDeque pending;
    public boolean released;

    /**
     * There is no callback and no handler here, so flush never posts message 1, and release and
     * removeListener never report pending flags.
     */
    public ListenerDispatcher(Thread thread) {
        this(new CopyOnWriteArraySet(), null, thread, null, null, true);
    }

    public ListenerDispatcher(Looper looper, Clock factory, ListenerSet.IterationFinishedEvent callback) {
        this(new CopyOnWriteArraySet(), looper, looper.getThread(), factory, callback, true);
    }

    public ListenerDispatcher(CopyOnWriteArraySet listeners, Looper looper, Thread thread, Clock factory, ListenerSet.IterationFinishedEvent callback, boolean checkThread) {
        this.thread = thread;
        this.listeners = listeners;
        this.listener = callback;
        this.lock = new Object();
        this.runQueue = new ArrayDeque();
        this.pending = new ArrayDeque();
        if (looper != null && factory != null && callback != null) {
            this.messenger = factory.createHandler(looper, new MessageCallback(this, 1));
        } else {
            this.messenger = null;
        }

        this.checkThread = checkThread;
    }

    /**
     * A listener added while release runs either goes in before released is set, and is then
     * cleared by release, or it is dropped.
     */
    public final void addListener(Object newListener) {
        Objects.requireNonNull(newListener);
        synchronized(this.lock) {
            if (this.released) {
                return;
            }

            this.listeners.add(new ListenerHolder(newListener));
        }

    }

    public final void flush() {
        if (this.checkThread) {
            Assertions.checkState(Thread.currentThread() == this.thread);
        }

        // With nothing pending, flush neither posts a message nor runs anything, even if runQueue
        // is non-empty.
        if (!this.pending.isEmpty()) {
            if (this.listener != null) {
                HandlerWrapper handler = this.messenger;
                // This check keeps at most one message 1 outstanding, however many flushes happen
                // before the handler runs.
                if (!handler.hasMessages(1)) {
                    // Message 1 goes ahead of anything already queued on the handler
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(1));
                }
            }

            boolean wasEmpty = this.runQueue.isEmpty();
            this.runQueue.addAll(this.pending);
            this.pending.clear();
            // Only the outermost call drains the queue; nested calls just append to it
            if (wasEmpty) {
                // The head is removed only after it runs, so the queue stays non-empty during each
                // run. If that runnable calls enqueueAndFlush, the nested flush sees wasEmpty
                // false, appends its event, and the outer loop runs it after the current one,
                // which keeps delivery order.
                while(!this.runQueue.isEmpty()) {
                    ((Runnable)this.runQueue.peekFirst()).run();
                    this.runQueue.removeFirst();
                }

            }
        }
    }

    public final void enqueueEvent(int eventId, ListenerSet.Event event) {
        if (this.checkThread) {
            Assertions.checkState(Thread.currentThread() == this.thread);
        }

        // Listeners added or removed after this point do not change who receives this event.
        // Nothing is delivered until flush.
        CopyOnWriteArraySet snapshot = new CopyOnWriteArraySet(this.listeners);
        DispatchRunnable runnable = new DispatchRunnable(snapshot, eventId, event, 3);
        this.pending.add(runnable);
    }

    public final void release() {
        if (this.checkThread) {
            Assertions.checkState(Thread.currentThread() == this.thread);
        }

        synchronized(this.lock) {
            this.released = true;
        }

        // Every holder is flagged before the set is cleared, and the flags of any holder still
        // marked pending go to the callback once.
        for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.listeners) {
            ListenerSet.IterationFinishedEvent callback = this.listener;
            holder.released = true;
            if (callback != null && holder.pending) {
                holder.pending = false;
                callback.invoke(holder.listener, holder.flagsBuilder.build());
            }
        }

        this.listeners.clear();
    }

    /**
     * Matches by equals against each holder's wrapped listener and removes every match. No match
     * leaves the set unchanged.
     */
    public final void removeListener(ControllerCallback target) {
        if (this.checkThread) {
            Assertions.checkState(Thread.currentThread() == this.thread);
        }

        CopyOnWriteArraySet listeners = this.listeners;
        for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) listeners) {
            if (holder.listener.equals(target)) {
                holder.released = true;
                ListenerSet.IterationFinishedEvent callback = this.listener;
                if (callback != null && holder.pending) {
                    holder.pending = false;
                    callback.invoke(holder.listener, holder.flagsBuilder.build());
                }

                listeners.remove(holder);
            }
        }
    }

    /**
     * The event runs right away, unless a flush is already draining on this call stack. In that
     * case it runs after the queued items ahead of it.
     */
    public final void enqueueAndFlush(int eventId, ListenerSet.Event event) {
        this.enqueueEvent(eventId, event);
        this.flush();
    }
}
