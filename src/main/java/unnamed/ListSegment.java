package unnamed;

/**
 * A segment of a lock-free linked list of segments (ExceptionLinker.findSegment): its id, the
 * next segment (set through AtomicNode.NEXT) and whether it was removed.
 */
public abstract class ListSegment {
    public final long id;
    public volatile Object next;

    protected ListSegment(long id) {
        this.id = id;
    }

    public abstract boolean isRemoved();

    /** Unlinks this segment once it is removed and has a successor. */
    public abstract void remove();
}
