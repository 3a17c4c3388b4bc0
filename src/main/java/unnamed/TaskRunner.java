package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work of the player screens (danmaku loads, address lookups) on a shared pool. */
public final class TaskRunner {
    public static final ExecutorService shared = Executors.newCachedThreadPool();

    private TaskRunner() {
    }

    public static void post(Runnable task) {
        shared.execute(task);
    }
}
