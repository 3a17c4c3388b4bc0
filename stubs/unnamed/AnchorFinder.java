/*
 * Stand-in for DanmakuFlameMaster's FBDanmakusRetainer.RetainerConsumer (not served).
 */
package unnamed;

/**
 * Finds the lane of a new bottom comment by walking the placed rows from the bottom up: each row
 * still shown pushes the comment above it (lastEntry is the last such row); the first row no
 * longer shown is taken over (replaceEntry). lineCount counts the rows passed; overflow is set
 * when the comment would rise above the view.
 */
public final class AnchorFinder extends EntryVisitor {
    public final SlidingLayoutHelper owner;
    public float position;
    public DrawState state;
    public CacheEntry entry;
    public int lineCount;
    public CacheEntry lastEntry;
    public CacheEntry replaceEntry;
    public boolean overflow;
    private CacheEntry searched;

    public AnchorFinder(SlidingLayoutHelper owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public int evaluate(CacheEntry item) {
        if (searched != entry) {
            searched = entry;
            lineCount = 0;
            lastEntry = null;
            replaceEntry = null;
            overflow = false;
        }
        if (item == entry) {
            return 1;
        }
        lineCount++;
        if (!item.isShown()) {
            replaceEntry = item;
            position = item.getTop();
            return 1;
        }
        position = item.getTop() - entry.paintHeight;
        lastEntry = item;
        if (position < 0) {
            overflow = true;
            return 1;
        }
        return 0;
    }
}
