package unnamed;

/**
 * Counts the operations still pending for its owner.
 */
public final class RefCounter {
    public int pendingCount;
}
