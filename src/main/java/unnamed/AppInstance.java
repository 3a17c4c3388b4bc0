/*
 * Gives lazy, process-wide access to one AppInstance through double-checked locking on a volatile
 * field. It also holds a shared static DelegatingExecutor and a per-instance
 * BackgroundTaskExecutor.
 */
package unnamed;

public final class AppInstance extends AppSettings {
    public static volatile AppInstance instance;
    public static final DelegatingExecutor defaultState = new DelegatingExecutor(0);
    public final BackgroundTaskExecutor queue = new BackgroundTaskExecutor();

    public static AppInstance getInstance() {
        // The fast path takes no lock, and the volatile field makes an instance published by
        // another thread visible here.
        if (instance != null) {
            return instance;
        }
        synchronized (AppInstance.class) {
            // Checked again under the lock so that two racing callers create only one instance.
            if (instance == null) {
                instance = new AppInstance();
            }
        }
        return instance;
    }
}
