package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

/**
 * Runs a TaskFuture's callable once and completes the future with its result or failure. While the
 * callable runs the reference holds the running thread, so a cancelling TaskFuture can swap in an
 * InterruptGuard and interrupt it; when that happens the runner waits for the interrupt to finish
 * (parked as PARKED) before it ends. The reference ends as DONE.
 */
public final class FutureTaskRunner extends AtomicReference<Runnable> implements Runnable {
    public static final ReportGuard DONE = new ReportGuard(0);
    public static final ReportGuard PARKED = new ReportGuard(1);
    private final TaskFuture future;
    private final Callable callable;

    public FutureTaskRunner(TaskFuture future, Callable callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        if (!compareAndSet(null, thread)) {
            return;
        }
        boolean run = !future.isDone();
        Object result = null;
        Throwable error = null;
        try {
            if (run) {
                result = callable.call();
            }
        } catch (Throwable t) {
            error = t;
        } finally {
            if (!compareAndSet(thread, DONE)) {
                awaitInterrupter();
            }
            if (run) {
                if (error == null) {
                    future.set(result);
                } else {
                    future.setException(error);
                }
            }
        }
    }

    /** Parks until the cancelling thread has interrupted this one and marked the runner DONE. */
    private void awaitInterrupter() {
        boolean interrupted = false;
        Runnable state = get();
        while (state instanceof InterruptGuard || state == PARKED) {
            if (state == PARKED || compareAndSet(state, PARKED)) {
                interrupted = Thread.interrupted() || interrupted;
                LockSupport.park(this);
            }
            state = get();
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public String toString() {
        return String.valueOf(callable);
    }
}
