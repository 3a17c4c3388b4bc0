package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs disk and other background work of the app instance on a small thread pool.
 */
public final class BackgroundTaskExecutor implements Executor {
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
