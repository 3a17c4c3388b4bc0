/*
 * Places comment entries in rows measured from the bottom of the view, using a shared AnchorFinder
 * and a queue of placed entries. For an entry not yet shown, place starts at the bottom, lets the
 * finder scan the queue to adjust the position and choose an entry to replace, and falls back to
 * the bottom when the position goes negative or the previous row does not end at the view height.
 * The callback may skip the entry. Otherwise the queue is cleared on that fallback, the entry is
 * laid out, and a newly shown entry replaces the found one in the queue.
 */
package unnamed;

public final class SlidingLayoutHelper extends RowPlacer {
    public final AnchorFinder anchorHelper;
    public final EntryQueue pendingQueue;

    {
        this.anchorHelper = new AnchorFinder(this);
        this.pendingQueue = new EntryQueue(2, 0);
    }

    public SlidingLayoutHelper() {
        super(2);
    }

    @Override
    public void clear() {
        this.isCleared = true;
        this.pendingQueue.clear();
    }

    @Override
    public void place(CacheEntry entry, DrawState ds, EntryVerifier callback) {
        if (entry.isOutside()) return;

        boolean shown = entry.isShown();
        float newPos;
        if (shown) {
            newPos = entry.getTop();
        } else {
            newPos = -1;
        }

        int anchorAbove = 1;
        boolean scrollPastAnchor = false;
        // Before the scan, a new entry counts as appended only when placed entries already exist.
        boolean append = !shown && !this.pendingQueue.isEmpty();
        ds.ensureReady();

        // Use last valid position
        if (newPos < 0.0f) newPos = ds.viewHeight - entry.paintHeight;
        CacheEntry nextRow;

        if (!shown) {
            this.isCleared = false;
            AnchorFinder anchorHelper = this.anchorHelper;
            anchorHelper.position = newPos;
            anchorHelper.state = ds;
            anchorHelper.entry = entry;

            // Look for anchor and previous row
            this.pendingQueue.visit(anchorHelper);
            int lines = anchorHelper.lineCount;
            CacheEntry prevRow = anchorHelper.lastEntry;
            nextRow = anchorHelper.replaceEntry;
            boolean reZero = anchorHelper.overflow;
            newPos = anchorHelper.position;

            scrollPastAnchor = this.canScrollPast(entry, ds, newPos, prevRow);
            if (scrollPastAnchor) {
                newPos = ds.viewHeight - entry.paintHeight;
                append = true;
            } else {
                ds.ensureReady();
                append = newPos >= 0.0f ? false : reZero;

                // anchorAbove is the finder's line count, less one when an existing entry will be
                // replaced.
                anchorAbove = (nextRow != null) ? lines - 1 : lines;
            }
        } else {
            nextRow = null;
            anchorAbove = 0;
        }

        // Shown entries pass 0 rows, are laid out again at their current top, and leave the queue
        // untouched.
        if (callback == null || !callback.shouldSkip(entry, anchorAbove, append)) {

            if (scrollPastAnchor) this.clear();
            entry.prepare();
            entry.layout(ds, newPos);

            if (shown) return;
            this.pendingQueue.remove(nextRow);
            this.pendingQueue.add(entry);
        }
    }

    @Override
    public boolean canScrollPast(CacheEntry entry, DrawState ds, float newPos, CacheEntry prevRow) {
        ds.ensureReady();
        return (newPos < 0.0f || prevRow != null && prevRow.getBottom() != ds.viewHeight);
    }
}
