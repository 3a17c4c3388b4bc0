package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handlers registered on a job that is still running, in the order they were added.
 */
public class NodeChain extends CopyOnWriteArrayList<Object> {
}
