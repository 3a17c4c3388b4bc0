package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Runs tasks on dispatcher with at most parallelism workers at once, queueing the rest. Delays go
 * to dispatcher when it is a DelayProvider, else to DefaultDelay.
 */
public final class LimitedDispatcher extends TaskDispatcher implements DelayProvider {
    private volatile int runningWorkers$volatile;
    public final DelayProvider delegate;
    public final TaskDispatcher dispatcher;
    public final Object lock;
    public final LockFreeQueue queue;
    public final int parallelism;
    public static final AtomicIntegerFieldUpdater updater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");

    public LimitedDispatcher(TaskDispatcher dispatcher, int parallelism) {
        DelayProvider delay = dispatcher instanceof DelayProvider ? (DelayProvider) dispatcher : null;
        if (delay == null) {
            delay = DefaultDelay.INSTANCE;
        }

        this.delegate = delay;
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.queue = new LockFreeQueue();
        this.lock = new Object();
    }

    @Override
    public final TimeoutHandle scheduleTimeout(long timeMillis, TimeoutAction action, DispatchContext context) {
        return this.delegate.scheduleTimeout(timeMillis, action, context);
    }

    @Override
    public final String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ')';
    }

    @Override
    public final void dispatch(DispatchContext context, Runnable runnable) {
        // The task is queued before a slot is claimed, so a worker leaving pollTask still sees it.
        this.queue.addLast(runnable);
        AtomicIntegerFieldUpdater updater = LimitedDispatcher.updater;
        // Unlocked fast-path read; the count is checked again under lock before claiming.
        if (updater.get(this) < this.parallelism) {
            // Claim a worker slot unless all of them are already taken
            synchronized (this.lock) {
                if (updater.get(this) >= this.parallelism) {
                    return;
                }
                updater.incrementAndGet(this);
            }

            // Null means another worker already took the task; pollTask has then released the
            // slot.
            Runnable task = pollTask();
            if (task != null) {
                this.dispatcher.dispatch(this, new PostTask(this, task, 11, false));
            }
        }
    }

    /**
     * Returns the next task, or null after giving back the caller's slot. The queue is checked
     * again under lock after the release, and the slot is reclaimed if a task arrived meanwhile,
     * so no task is left with no worker.
     */
    public final Runnable pollTask() {
        while (true) {
            Runnable task = (Runnable) this.queue.removeFirst();
            if (task != null) {
                return task;
            }

            synchronized (this.lock) {
                AtomicIntegerFieldUpdater updater = LimitedDispatcher.updater;
                updater.decrementAndGet(this);
                if (this.queue.size() == 0) {
                    return null;
                }

                updater.incrementAndGet(this);
            }
        }
    }

}
