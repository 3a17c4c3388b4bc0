package unnamed;

/** A posted event waiting in a queue: the event, its subscriber, and the next node. */
public final class QueueNode {
    public Object event;
    public Object subscription;
    public QueueNode next;
}
