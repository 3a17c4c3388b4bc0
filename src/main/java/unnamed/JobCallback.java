package unnamed;

import java.util.concurrent.Executor;

/** Where a decode job runs again: the source executor, or the alternate one when asked. */
public final class JobCallback {
    public boolean useAlternatePool;
    public Executor sourceExecutor;
    public Executor alternateExecutor;
}
