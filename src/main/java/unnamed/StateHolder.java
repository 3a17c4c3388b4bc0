/*
 * Process-wide holder of an integer state that notifies weakly held listeners on their own
 * executors. getInstance creates the single instance lazily and submits a ParseJob for it to a
 * background executor. It returns at once, so getState can report the initial 0 before that job
 * runs. setState prunes cleared listeners, updates the value under the lock and dispatches
 * notifications outside it.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.util.BackgroundExecutor;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class StateHolder implements StateProvider {
    public static StateHolder instance;

    public Object executor;
    public Object lock;
    public int state;

    public boolean ready;
    public Object listeners;

    /**
     * Class-level synchronization means concurrent first calls create only one instance, and only
     * the first call's context is used.
     */
    public static synchronized StateHolder getInstance(Context context) {
        if (instance == null) {
            StateHolder result = new StateHolder();
            Executor executor = androidx.media3.common.util.BackgroundExecutor.get();
            result.executor = executor;
            result.listeners = new CopyOnWriteArrayList();
            result.lock = new Object();
            result.state = 0;
            executor.execute(
                    new ParseJob(result, context, 20));
            instance = result;
        }
        return instance;
    }

    public int getState() {
        synchronized (lock) {
            return this.state;
        }
    }

    public void setState(int value) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList)this.listeners;
        // A CopyOnWriteArrayList iterates over a snapshot, so removing cleared entries inside the
        // loop is allowed.
        for (WeakListener weakListener : (Iterable<WeakListener>)listeners) {
            if (weakListener.ref.get() == null) {
                listeners.remove(weakListener);
            }
        }
        Iterator iterator;
        synchronized (this.lock) {
            // The ready flag makes the first call notify even when the value equals the initial 0;
            // after that, setting the same value again does nothing.
            if (this.ready && this.state == value) {
                return;
            }
            this.ready = true;
            this.state = value;
            // The iterator is taken under the lock but walked after the lock is released, so
            // listener executors are never called while it is held.
            iterator = ((CopyOnWriteArrayList)this.listeners).iterator();
        }
        while (iterator.hasNext()) {
            WeakListener next = (WeakListener) iterator.next();
            // Each listener gets a TaskRunnable on its own executor, and a reference cleared after
            // pruning can still be in the snapshot.
            next.executor.execute(
                    new TaskRunnable(next, 16));
        }
    }

    @Override
    public Session createSession() {
        StateProvider callback = (StateProvider) this.lock;
        Session session = callback != null ? callback.createSession() : null;
        int state = this.state;
        SessionConfig config = (SessionConfig) this.executor;

        SessionCache sessionCache =
                !this.ready && session != null ? new SessionCache(config) : null;

        return new SessionImpl(
                config,
                session,
                ((StateProvider) this.listeners).createSession(),
                sessionCache,
                state);
    }
}
