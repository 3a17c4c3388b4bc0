package unnamed;

import java.util.concurrent.Semaphore;

/**
 * A worker slot of a limited executor: taken while one of its tasks runs, handed back by
 * release() when the task is done.
 */
public final class ReleasableTask {
    public final Semaphore permits = new Semaphore(0);

    public void release() {
        permits.release();
    }
}
