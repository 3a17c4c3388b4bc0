package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The queue of tasks waiting their turn in a sequencer.
 */
public final class PendingQueue extends ConcurrentLinkedQueue {
    public final int kind;

    public PendingQueue(int kind) {
        this.kind = kind;
    }
}
