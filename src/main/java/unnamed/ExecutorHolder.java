package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the executors a media session's tasks run on (executor, and scheduler for timed work with
 * the lock its shutdown runs under) and the requests it still tracks.
 */
public final class ExecutorHolder implements CommandSender {
    public Executor executor;
    public ScheduledExecutorService scheduler;
    public ExecutorLock lock;
    public final Set<Object> tracker = new HashSet<>();

    /** Whether the request is still tracked, i.e. its target is to be told before it runs. */
    public boolean shouldNotify(Object request) {
        return tracker.contains(request);
    }
}
