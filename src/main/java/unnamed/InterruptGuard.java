package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/**
 * Marker a cancelling TaskFuture puts into its FutureTaskRunner while it interrupts the runner's
 * thread; it records the interrupting thread as its owner. Running it does nothing.
 */
public final class InterruptGuard extends AbstractOwnableSynchronizer implements Runnable {
    private final FutureTaskRunner task;

    public InterruptGuard(FutureTaskRunner task) {
        this.task = task;
    }

    public static void setThread(InterruptGuard guard, Thread thread) {
        guard.setExclusiveOwnerThread(thread);
    }

    @Override
    public void run() {
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
