package unnamed;

/**
 * The state of a job that has not completed: the chain of handlers waiting on it and whether it is
 * done yet.
 */
public interface NodeStatus {
    NodeChain getNode();

    boolean isDone();
}
