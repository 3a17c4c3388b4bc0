package unnamed;

/**
 * A task of an event loop's delay queue: it is due at time and sits at heapIndex in the queue's
 * heap (-1 when it is in none).
 */
public abstract class DelayedTask implements Runnable {
    public long time;
    public int heapIndex;
}
