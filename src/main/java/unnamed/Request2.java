package unnamed;

/**
 * Lifecycle contract for a request: begin, pause, clear, and state queries.
 */
public interface Request2 {
    boolean hasResource();
    boolean isEquivalentTo(Request2 request);
    void begin();
    void clear();
    void pause();
    boolean isCleared();
    boolean isComplete();
    boolean isRunning();
}
