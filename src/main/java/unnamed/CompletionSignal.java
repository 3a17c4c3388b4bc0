package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Lets waiters know a task has finished (done() releases them).
 */
public final class CompletionSignal {
    public final CountDownLatch latch = new CountDownLatch(1);

    public void done() {
        latch.countDown();
    }
}
