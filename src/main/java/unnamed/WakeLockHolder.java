package unnamed;

/**
 * Schedules the release of a player's wake lock (manager holds the lock, see DispatchTask3 25).
 */
public final class WakeLockHolder {
    public StateHolder2 manager;
}
