package unnamed;

/**
 * A scheduler that an ActionRunnable asks to update its work (without forcing) or to release it.
 */
public abstract class Scheduler {
    public abstract void update(boolean force);

    public abstract void release();
}
