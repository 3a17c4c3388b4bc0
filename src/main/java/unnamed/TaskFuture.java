/*
 * Runs a Callable as a future. run hands the work to a FutureTaskRunner, which completes this
 * future through set or setException. run then drops the runner so a later run does nothing and
 * the callable can be collected. When the future ends through an interrupting cancel, afterDone
 * interrupts the thread running the task.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

public final class TaskFuture extends AbstractFuture implements RunnableFuture {
    public volatile FutureTaskRunner task;

    public TaskFuture(final Callable callable) {
        this.task = new FutureTaskRunner(this, callable);
    }

    /**
     * While the task runs, the runner's state holds its thread. compareAndSet to a guard succeeds
     * only if the state still holds that thread, and only then is the interrupt sent. Afterwards
     * the state becomes DONE, and if the runner had parked meanwhile it is unparked.
     */
    @Override
    public final void afterDone() {
        final FutureTaskRunner task = this.task;
        if (wasInterrupted() && task != null) {
            final ReportGuard done = FutureTaskRunner.DONE;
            final ReportGuard parked = FutureTaskRunner.PARKED;
            Runnable runnable = (Runnable) task.get();
            if (runnable instanceof Thread) {
                final InterruptGuard guard = new InterruptGuard(task);
                InterruptGuard.setThread(guard, Thread.currentThread());
                if (task.compareAndSet(runnable, guard)) {
                    try {
                        ((Thread) runnable).interrupt();
                    } finally {
                        if (((Runnable) task.getAndSet(done)) == parked) {
                            LockSupport.unpark((Thread) runnable);
                        }
                    }
                }
            }
        }
        this.task = null;
    }

    @Override
    public final String pendingToString() {
        final FutureTaskRunner task = this.task;
        if (task != null) {
            return "task=[" + task + "]";
        }
        return super.pendingToString();
    }

    @Override
    public final void run() {
        final FutureTaskRunner task = this.task;
        if (task != null) {
            task.run();
        }
        this.task = null;
    }

    /** Completes the future with the callable's result (FutureTaskRunner). */
    @Override
    public final boolean set(Object value) {
        return super.set(value);
    }

    /** Completes the future with the callable's failure (FutureTaskRunner). */
    @Override
    public final boolean setException(Throwable error) {
        return super.setException(error);
    }
}
