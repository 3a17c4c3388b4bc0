/*
 * Exposes a NodeChain as a NodeStatus that always reports itself not done.
 */
package unnamed;

public final class NodeWrapper implements NodeStatus {
    public final NodeChain node;

    public NodeWrapper(NodeChain node) {
        this.node = node;
    }

    @Override
    public NodeChain getNode() {
        return this.node;
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
