/*
 * Limits how many workers may run tasks on a wrapped coroutine dispatcher at once, to
 * `parallelism`, and forwards all delay and timeout calls to that dispatcher when it implements
 * Delay, or to the default delay otherwise. `dispatch` always queues the runnable first and then
 * tries to claim a worker slot. With a slot claimed, it takes a task through `pollTask` and hands
 * it, wrapped in a PostTask, to the wrapped dispatcher. The running-worker count is shared through
 * the atomic field updater. Slots are claimed and given back only while holding `lock`, so a task
 * queued while the last worker leaves is not stranded.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

public final class LimitedDispatcher extends CoroutineDispatcher implements Delay {
    private volatile int runningWorkers$volatile;
    public final Delay delegate;
    public final CoroutineDispatcher dispatcher;
    public final Object lock;
    public final LockFreeQueue queue;
    public final int parallelism;
    /**
     * Atomic view of `runningWorkers$volatile`. It is read without the lock as a quick check, and
     * is only incremented or decremented inside `synchronized (lock)`.
     */
    public static final AtomicIntegerFieldUpdater updater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");

    public LimitedDispatcher(CoroutineDispatcher dispatcher, int parallelism) {
        // A dispatcher that cannot schedule delays itself falls back to the shared default delay,
        // so `delay` and `invokeOnTimeout` always have a target.
        Delay delay = dispatcher instanceof Delay ? (Delay) dispatcher : null;
        if (delay == null) {
            delay = DefaultExecutorKt.getDefaultDelay();
        }

        this.delegate = delay;
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.queue = new LockFreeQueue();
        this.lock = new Object();
    }

    @Override
    public final DisposableHandle invokeOnTimeout(long timeMillis, Runnable action, CoroutineContext context) {
        return this.delegate.invokeOnTimeout(timeMillis, action, context);
    }

    @Override
    public final Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        return this.delegate.delay(timeMillis, continuation);
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        this.delegate.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public final String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ')';
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        // The task is queued before the count is checked. If every slot is taken it simply stays
        // queued, because the limit allows no new worker.
        this.queue.addLast(runnable);
        AtomicIntegerFieldUpdater updater = LimitedDispatcher.updater;
        // Unlocked quick check. For example, with parallelism 2 and two workers counted, a third
        // dispatch enqueues and returns without taking the lock.
        if (updater.get(this) < this.parallelism) {
            // Claim a worker slot unless all of them are already taken
            synchronized (this.lock) {
                // Checked again under the lock, because another thread may have claimed the last
                // slot between the unlocked read and this point.
                if (updater.get(this) >= this.parallelism) {
                    return;
                }
                updater.incrementAndGet(this);
            }

            // The task taken here is the queue head and may not be the runnable just added. A null
            // result means `pollTask` has already given the slot back.
            Runnable task = pollTask();
            if (task != null) {
                this.dispatcher.dispatch(this, new PostTask(this, task, 11, false));
            }
        }
    }

    /**
     * Returns the next queued task, keeping this worker's slot. When the queue looks empty it
     * releases the slot under the lock. If a task arrived meanwhile, it takes the slot again and
     * loops, so it returns null only after giving its slot back.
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
                // The size is checked under the same lock that `dispatch` uses to claim a slot. A
                // dispatch that found every slot taken just before the decrement has already
                // queued its task, and this check sees that task.
                if (this.queue.size() == 0) {
                    return null;
                }

                updater.incrementAndGet(this);
            }
        }
    }

}
