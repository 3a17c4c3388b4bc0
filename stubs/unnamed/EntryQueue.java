/*
 * Stand-in for DanmakuFlameMaster's Danmakus (not served).
 */
package unnamed;

import java.util.ArrayList;

/** An ordered set of comments (kind and flags as given) that visitors walk in order. */
public final class EntryQueue {
    public final int kind;
    public final int flags;
    public final ArrayList<CacheEntry> items = new ArrayList<>();

    public EntryQueue(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    public void add(CacheEntry entry) {
        if (entry != null && !items.contains(entry)) {
            items.add(entry);
        }
    }

    public void remove(CacheEntry entry) {
        items.remove(entry);
    }

    public void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Hands each comment to the visitor until it returns 1. */
    public void visit(EntryVisitor visitor) {
        for (CacheEntry entry : new ArrayList<>(items)) {
            if (visitor.evaluate(entry) == 1) {
                break;
            }
        }
    }
}
