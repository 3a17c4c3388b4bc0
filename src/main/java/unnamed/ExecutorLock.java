package unnamed;

/**
 * The monitor a shut-down executor's last job runs under, and the state that job starts from.
 */
public final class ExecutorLock {
    public final Object monitor = new Object();
    public Object state;

    public void resetState() {
        state = null;
    }
}
