/*
 * Stand-in for DanmakuFlameMaster's IDanmakus.DefaultConsumer (not served).
 */
package unnamed;

/** Visits the comments of an {@link EntryQueue}; evaluate returns 1 to stop, 0 to go on. */
public abstract class EntryVisitor {
    public final int kind;

    public EntryVisitor(int kind) {
        this.kind = kind;
    }

    public abstract int evaluate(CacheEntry entry);
}
