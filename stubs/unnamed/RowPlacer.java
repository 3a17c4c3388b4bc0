/*
 * Stand-in for DanmakuFlameMaster's DanmakusRetainer.IDanmakusRetainer (not served).
 */
package unnamed;

/**
 * Places comments of one kind into lanes on the view. isCleared is true while no comment is
 * placed.
 */
public abstract class RowPlacer {
    public final int kind;
    public boolean isCleared = true;

    public RowPlacer(int kind) {
        this.kind = kind;
    }

    public abstract void clear();

    public abstract void place(CacheEntry entry, DrawState ds, EntryVerifier callback);

    /** Whether the comment would leave its lanes at the given top (none can, by default). */
    public boolean canScrollPast(CacheEntry entry, DrawState ds, float newPos, CacheEntry prevRow) {
        return false;
    }
}
