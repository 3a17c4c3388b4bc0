package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Released once a task has run (whether it threw or not), so whoever waits on latch goes on.
 */
public final class CompletionSignal {
    public final CountDownLatch latch = new CountDownLatch(1);

    public void done() {
        latch.countDown();
    }
}
